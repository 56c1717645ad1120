/*
 * Collects static helpers for little-endian ints, condition checks that log errors, quiet stream
 * closing and escaping a byte sequence into a C-style string, alongside instance methods for
 * several interfaces. c turns a zzhwo key into a Java RSA private key and wraps it in a zzhym
 * signer. It returns that signer only after the signer has signed a fixed message that the key's
 * own verifier accepts. d checks a serialized key's type URL and version before building a key
 * object from it. The shared KIND constants differ only in kind, which selects what zza_4 does
 * with its argument.
 */
package app.core;

import android.os.Build;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.Cq;
import com.google.android.gms.internal.ads.vr;
import com.google.android.gms.internal.ads.zzbgq;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzfhk;
import com.google.android.gms.internal.ads.zzhdq;
import com.google.android.gms.internal.ads.zzhek;
import com.google.android.gms.internal.ads.zzhel;
import com.google.android.gms.internal.ads.zzhic;
import com.google.android.gms.internal.ads.zzhih;
import com.google.android.gms.internal.ads.zzhkk;
import com.google.android.gms.internal.ads.zzhkv;
import com.google.android.gms.internal.ads.zzhlq;
import com.google.android.gms.internal.ads.zzhne;
import com.google.android.gms.internal.ads.zzhnm;
import com.google.android.gms.internal.ads.zzhnz;
import com.google.android.gms.internal.ads.zzhum;
import com.google.android.gms.internal.ads.zzhwk;
import com.google.android.gms.internal.ads.zzhwl;
import com.google.android.gms.internal.ads.zzhwm;
import com.google.android.gms.internal.ads.zzhwo;
import com.google.android.gms.internal.ads.zzhwq;
import com.google.android.gms.internal.ads.zzhym;
import com.google.android.gms.internal.ads.zzhyn;
import com.google.android.gms.internal.ads.zzhzl;
import com.google.android.gms.internal.ads.zzhzz;
import com.google.android.gms.internal.ads.zziar;
import com.google.android.gms.internal.ads.zziaz;
import com.google.android.gms.internal.ads.zziba;
import com.google.android.gms.internal.ads.zzibb;
import com.google.android.gms.internal.ads.zzida;
import com.google.android.gms.internal.ads.zzido;
import com.google.android.gms.internal.ads.zziet;
import com.google.android.gms.internal.ads.zznp;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.ArrayDeque;
import java.util.Objects;

import org.mockito.exceptions.base.MockitoException;

import factory.ObjectFactory;

/**
 * Like TypedHandler, it bundles several roles, and kind only changes zza_4.
 */
public final class AdsSdkHandler
        implements ObjectFactory, zzhne,
        zzhlq, zzea, zzfhk, zzdio {


    /**
     * These are the shared instances, one per kind; kinds 6 and 7 take the same default path in
     * zza_4, and create ignores kind altogether.
     */
    public final static AdsSdkHandler KIND_4 = new AdsSdkHandler(4);
    public final static AdsSdkHandler KIND_7 = new AdsSdkHandler(7);
    public final static AdsSdkHandler KIND_5 = new AdsSdkHandler(5);
    public final static AdsSdkHandler KIND_6 = new AdsSdkHandler(6);

    public final static AdsSdkHandler KIND_3 = new AdsSdkHandler(3);

    public final int kind;

    public AdsSdkHandler(int selector) {
        kind = selector;
    }

    /**
     * Writes the int least significant byte first into bytes[offset..offset+3]. For example
     * 0x12345678 becomes 78 56 34 12. Too short an array throws ArrayIndexOutOfBoundsException.
     */
    public static void writeIntLe(int value, int offset, byte[] bytes) {
        // The cast keeps the low eight bits of each shifted value, so -1 writes FF FF FF FF and
        // 256 writes 00 01 00 00.
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >>> 8);
        bytes[offset + 2] = (byte) (value >>> 16);
        bytes[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Inverse of writeIntLe. Bytes 78 56 34 12 read back as 0x12345678. Each byte is masked with
     * 255 so sign extension cannot spill into the higher bits.
     */
    public static int readIntLe(int offset, byte[] bytes) {
        // The OR order does not matter because each byte fills its own eight bits; bytes FF 00 00
        // 80 read as 0x800000FF, a negative int, since the last byte lands in the sign bit.
        return (bytes[offset + 3] & 255) << 24 | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16);
    }

    /**
     * Returns condition unchanged and logs message as an error only when it is false.
     */
    public static boolean checkCondition(String message, boolean condition) {
        if (condition) {
            return true;
        }
        // The logger's level is fixed at info, so this always reaches Log.e under the tag HyBid as
        // "[CheckUtils] " followed by the message, with no throwable.
        HyBidLogger.logError("CheckUtils", message, null);
        return false;
    }

    /**
     * A null stream is ignored, and no close failure ever reaches the caller.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            // close failures are wrapped and then swallowed by the outer catch
            try {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new MockitoException("Problems closing stream: " + inputStream, e);
                }
            } catch (MockitoException ignored) {
            }
        }
    }

    /**
     * Quote, apostrophe and backslash are escaped with a backslash. Control bytes 7 to 13 become C
     * escapes, printable ASCII from 32 to 126 is copied as is, and every other byte becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(com.google.protobuf.g input) {
        // size() only sets the starting capacity; escapes make the output longer, and the builder
        // grows as needed. For the bytes a, double quote, 10 and 0x80 the result is a\"\n\200.
        StringBuilder sb = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.b(i);
            // 34, 39 and 92 are the ASCII codes of double quote, apostrophe and backslash; they
            // are tested before the switch so they get their two-character escapes.
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        // Bytes 7 to 13 are matched before the range test, so a tab gives \t
                        // rather than \011.
                        switch (b) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Masking the shifted value keeps negative bytes correct. Byte
                                // 0x01 gives \001 and byte 0xFF gives \377.
                                if (b < 32 || b > 126) {
                                    sb.append('\\');
                                    // The top digit keeps only two bits because three octal digits
                                    // cover nine bits and a byte has eight. For 0x80, b is -128,
                                    // and the three digits come out 2, 0 and 0.
                                    sb.append((char) (((b >>> 6) & 3) + 48));
                                    sb.append((char) (((b >>> 3) & 7) + 48));
                                    sb.append((char) ((b & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) b);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    @Override
    public final Object c(zzhdq key) throws GeneralSecurityException {
        // Any key that is not a zzhwo throws ClassCastException before any provider work.
        zzhwo rsaKey = (zzhwo) key;
        int flag = zzhnz.a;
        if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
            (!Objects.equals(System.getProperty("java.vendor"), "The Android Project") ? null
                    : Integer.valueOf(Build.VERSION.SDK_INT)).getClass();
        }
        // When this returns a provider, both the key factory and the signature come from it.
        // Otherwise the fallback lookups below are used.
        Provider provider = zzhkv.a();
        KeyFactory factory = provider != null ? KeyFactory.getInstance("RSA", provider)
                : (KeyFactory) zzhzz.g.a.b("RSA");
        zzhwq publicKey = rsaKey.a;
        BigInteger modulus = publicKey.b;
        zzhwm parameters = publicKey.a;
        BigInteger publicExponent = parameters.b;
        zziba privateExponentValue = rsaKey.b;
        zzhel access = zzhel.a;
        BigInteger privateExponent = privateExponentValue.a;
        BigInteger primeP = rsaKey.c.a;
        BigInteger primeQ = rsaKey.d.a;
        BigInteger primeExponentP = rsaKey.e.a;
        BigInteger primeExponentQ = rsaKey.f.a;
        // If the key factory rejects these values, generatePrivate below throws
        // InvalidKeySpecException, a GeneralSecurityException that leaves c as it is.
        BigInteger crtCoefficient = rsaKey.g.a;
        // The CRT spec needs all eight components, taken from the public and private halves of the
        // key.
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) factory.generatePrivate(new RSAPrivateCrtKeySpec(modulus,
                publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
        // The verifier is built from the same public key, so the closing check tests the new
        // private key against its own public half.
        zzhek verifier = provider != null ? zzhyn.c(publicKey, provider) : zziar.b(publicKey);
        zzhwk hashType = parameters.d;
        byte[] outputPrefix = publicKey.c.b();
        // Which suffix is appended to signed messages depends only on the variant in the
        // parameters.
        byte[] messageSuffix = parameters.c.equals(zzhwl.d) ? zzhym.h : zzhym.g;
        zzhym signer = new zzhym(privateKey, hashType, outputPrefix, messageSuffix, verifier, provider);
        String algorithm = signer.b;
        Provider signerProvider = signer.f;
        Signature instance;
        if (signerProvider != null) {
            instance = Signature.getInstance(algorithm, signerProvider);
        } else {
            instance = (Signature) zzhzz.d.a.b(algorithm);
        }
        // initSign has to come before update and sign; without it Signature throws
        // SignatureException.
        instance.initSign(signer.a);
        // sign a fixed message and verify it to check the key pair
        byte[] testData = zzhym.i;
        // The fixed test data is fed first and the suffix after it, so the signature covers the
        // data followed by the suffix.
        instance.update(testData);
        byte[] suffix = signer.d;
        // An empty suffix is skipped, so it adds nothing to the signed data.
        if (suffix.length > 0) {
            instance.update(suffix);
        }
        // If the engine fails, sign() throws SignatureException, a GeneralSecurityException that
        // leaves c directly rather than through the IllegalStateException below.
        byte[] signature = instance.sign();
        byte[] prefix = signer.c;
        // A non-empty output prefix is put in front of the raw signature before the check. This
        // matches the form the verifier expects.
        byte[] fullSignature = prefix.length > 0 ? zzhzl.a(prefix, signature) : signature;
        try {
            // The verifier gets only the test data, without the suffix, together with the possibly
            // prefixed signature.
            signer.e.a(fullSignature, testData);
            // The zzhym signer is returned, not the Signature used for the check.
            return signer;
        } catch (GeneralSecurityException e) {
            // A failed self-check is thrown as an unchecked exception rather than as
            // GeneralSecurityException.
            throw new IllegalStateException("RSA signature computation error", e);
        }
    }

    @Override
    public final zzhdq d(zzhnm serialization, zzhel access) throws GeneralSecurityException {
        Cq cq = zzhkk.a;
        // The type URL must match exactly. Any other URL is a caller error and throws
        // IllegalArgumentException.
        if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey");
        }
        try {
            // keeps the catch below reachable for the compiler
            if (false) {
                throw (zziet) null;
            }
            zzida value = serialization.c;
            zzido registry = zzido.b;
            int flag = vr.a;
            zzhum protoKey = zzhum.E(value, zzido.c);
            // Only key version 0 is parsed. Any other version throws before the key bytes are
            // read.
            if (protoKey.C() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            zzhih parameters = zzhkk.b(serialization.e);
            byte[] keyBytes = protoKey.D().b();
            return zzhic.d(parameters, new zzibb(zziaz.a(keyBytes)), serialization.f);
        } catch (zziet e) {
            // The parse exception is not attached as a cause.
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    @Override
    public final Object create() {
        // Every kind gets a new, empty ArrayDeque.
        switch (kind) {
            default:
                // Each call makes a separate deque, so two callers never share one.
                return new ArrayDeque();
        }
    }

    @Override
    public final void zza_4(Object obj) {
        // Only kinds 3, 4 and 5 have their own case, and the cast in each throws
        // ClassCastException when obj has another type.
        switch (kind) {
            case 3:
                ((zzr) obj).F0();
                return;
            // For kind 4, getClass() only serves as a null check: a null obj throws
            // NullPointerException, and anything else returns with no further effect.
            case 4:
                ((VideoController.VideoLifecycleCallbacks) obj).getClass();
                return;
            case 5:
                ((zzbgq) obj).f();
                return;
            default:
                zznp callback = (zznp) obj;
                return;
        }
    }
}
