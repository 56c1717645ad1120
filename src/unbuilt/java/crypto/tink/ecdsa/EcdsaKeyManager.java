/*
 * A stateless class implementing four unrelated interfaces, exposed through two separate
 * instances. Method a reads characters of context.a starting at index context.f, emits codewords
 * through context.d, and advances context.f by the number of characters it consumed. Method b
 * wraps a public key proto in a zzhnm record under a fixed type URL. Method c builds a key object
 * from a proto and picks one of two classes depending on whether zzhjh.b() throws.
 */
package crypto.tink.ecdsa;

import b5.d;
import b5.e_2;
import b5.g;

import com.google.android.gms.internal.ads.Fq;
import com.google.android.gms.internal.ads.zzhdq;
import com.google.android.gms.internal.ads.zzhel;
import com.google.android.gms.internal.ads.zzhgh;
import com.google.android.gms.internal.ads.zzhgk;
import com.google.android.gms.internal.ads.zzhjh;
import com.google.android.gms.internal.ads.zzhlt;
import com.google.android.gms.internal.ads.zzhne;
import com.google.android.gms.internal.ads.zzhnm;
import com.google.android.gms.internal.ads.zzhsp;
import com.google.android.gms.internal.ads.zzhuy;
import com.google.android.gms.internal.ads.zzhxr;
import com.google.android.gms.internal.ads.zzhzm;
import com.google.android.gms.internal.base.zaq;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class EcdsaKeyManager implements d, zzhne, zzhlt, zaq {
    public static final EcdsaKeyManager INSTANCE = new EcdsaKeyManager();
    public static final EcdsaKeyManager OTHER_INSTANCE = new EcdsaKeyManager();

    @Override
    public void a(e_2 context) {
        String msg = context.a;
        int position = context.f;
        int length = msg.length();
        int numDigits = 0;
        // count consecutive digits starting at the current position
        if (position < length) {
            char ch = msg.charAt(position);
            // The run stops at the first character rejected by g.c or at the end of msg. When
            // position reaches length, ch keeps the last character and the bound check ends the
            // loop.
            while (g.c(ch) && position < length) {
                ++numDigits;
                if (++position < length) {
                    ch = msg.charAt(position);
                }
            }
        }
        // Example: for "47" at context.f, '4' (52) and '7' (55) become 4 and 7. That gives the
        // codeword 7 + 4*10 + 130 = 177, and two characters are consumed.
        if (numDigits >= 2) {
            int first = msg.charAt(context.f);
            int second = msg.charAt(context.f + 1);
            if (!g.c((char) first) || !g.c((char) second)) {
                throw new IllegalArgumentException("not digits: " + (char) first + (char) second);
            }
            first -= 48;
            second -= 48;
            // two digits are packed into one codeword
            context.d((char) (second + first * 10 + 130));
            context.f += 2;
        } else {
            int c3 = context.a();
            int mode = g.f(msg, context.f, 0);
            // A nonzero mode from g.f writes its own codeword and stores the mode in context.g
            // without consuming a character. Nonzero values outside 1 to 5 throw
            // IllegalStateException.
            if (mode != 0) {
                switch (mode) {
                    case 1:
                        context.d((char) 230);
                        context.g = 1;
                        break;
                    case 2:
                        context.d((char) 239);
                        context.g = 2;
                        break;
                    case 3:
                        context.d((char) 238);
                        context.g = 3;
                        break;
                    case 4:
                        context.d((char) 240);
                        context.g = 4;
                        break;
                    case 5:
                        context.d((char) 231);
                        context.g = 5;
                        break;
                    default:
                        throw new IllegalStateException("Illegal mode: " + mode);
                }
            } else if (g.d((char) c3)) {
                context.d((char) 235);
                context.d((char) (c3 - 127));
                context.f++;
            } else {
                context.d((char) (c3 + 1));
                context.f++;
            }
        }
    }

    @Override
    public zzhnm b(zzhdq proto, zzhel access) throws GeneralSecurityException {
        zzhuy publicKey = (zzhuy) proto;
        return zzhnm.a("type.googleapis.com/google.crypto.tink.EcdsaPublicKey", zzhxr.f(publicKey).e(), zzhsp.ASYMMETRIC_PUBLIC, zzhxr.a(publicKey.a.d), publicKey.d);
    }

    @Override
    public Object c(zzhdq key) throws GeneralSecurityException {
        zzhgh proto = (zzhgh) key;
        Fq ignored = zzhgk.a;
        // fall back when the cipher is not available
        try {
            zzhjh.b();
        } catch (GeneralSecurityException unused) {
            zzhel access = zzhel.a;
            return new zzhzm(proto.b.a.b(), proto.c.b());
        }
        Cipher cipher = zzhjh.b();
        zzhel access = zzhel.a;
        return new zzhjh(proto.b.a.b(), proto.c.b(), cipher.getProvider());
    }
}
