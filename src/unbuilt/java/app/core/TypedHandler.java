/*
 * Implements several unrelated interfaces in one class, with the kind field choosing behaviour in
 * the methods that branch on it. The static constants are shared instances for kinds 3 to 8. b
 * serializes an XChaCha20-Poly1305 key by copying its raw bytes into a zzhum proto and wrapping
 * the encoded proto with the key's type URL and a SYMMETRIC material type. c turns a key into a
 * primitive. zza_4 calls a per-kind method on a listener, and create supplies new
 * insertion-ordered sets.
 */
package app.core;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.Cq;
import com.google.android.gms.internal.ads.Dr;
import com.google.android.gms.internal.ads.zzbgq;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzfhk;
import com.google.android.gms.internal.ads.zzhdq;
import com.google.android.gms.internal.ads.zzhek;
import com.google.android.gms.internal.ads.zzhel;
import com.google.android.gms.internal.ads.zzhfi;
import com.google.android.gms.internal.ads.zzhic;
import com.google.android.gms.internal.ads.zzhkk;
import com.google.android.gms.internal.ads.zzhlo;
import com.google.android.gms.internal.ads.zzhlt;
import com.google.android.gms.internal.ads.zzhlz;
import com.google.android.gms.internal.ads.zzhne;
import com.google.android.gms.internal.ads.zzhnm;
import com.google.android.gms.internal.ads.zzhsp;
import com.google.android.gms.internal.ads.zzhtm;
import com.google.android.gms.internal.ads.zzhum;
import com.google.android.gms.internal.ads.zzhye;
import com.google.android.gms.internal.ads.zzhzg;
import com.google.android.gms.internal.ads.zzida;
import com.google.android.gms.internal.ads.zzidy;
import com.google.android.gms.internal.ads.zznp;

import java.security.GeneralSecurityException;
import java.util.LinkedHashSet;

import factory.ObjectFactory;

public final class TypedHandler implements ObjectFactory, zzdio, zzfhk, zzhne, zzhlt, zzea {

    public final static TypedHandler KIND_3;

    public final static TypedHandler KIND_7;

    public final static TypedHandler KIND_4;

    public final static TypedHandler KIND_5;

    public final static TypedHandler KIND_6;

    public final static TypedHandler KIND_8;

    static {
        KIND_3 = new TypedHandler(3);
        KIND_4 = new TypedHandler(4);
        KIND_5 = new TypedHandler(5);
        KIND_6 = new TypedHandler(6);
        KIND_7 = new TypedHandler(7);
        KIND_8 = new TypedHandler(8);
    }

    public final int kind;

    public TypedHandler(int selector) {
        kind = selector;
    }

    /**
     * Zero passes; for example requireNonNegative(-2, "count") throws IllegalArgumentException
     * with the message "count cannot be negative but was: -2".
     */
    public static void requireNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Compares lengths first, then ANDs every element pair without stopping early, so equal-length
     * arrays always take the full number of iterations. For example, {1, 2} against {1, 3} checks
     * both elements and returns false. A null array throws NullPointerException.
     */
    public static boolean intArraysEqual(int[] first, int[] second) {
        if (first.length != second.length) {
            return false;
        }
        boolean equal = true;
        for (int index = first.length - 1; index >= 0; index--) {
            equal &= first[index] == second[index];
        }
        return equal;
    }

    @Override
    public final zzhnm b(zzhdq key, zzhel access) throws GeneralSecurityException {
        zzhic xChaChaKey = (zzhic) key;
        Cq cq = zzhkk.a;
        zzidy builder = zzhum.F();
        byte[] keyBytes = xChaChaKey.b.a.b();
        // The whole key array is passed, from offset 0 for its full length.
        Dr keyValue = zzida.D(0, keyBytes.length, keyBytes);
        builder.m();
        zzhum proto = (zzhum) builder.b;
        proto.H(keyValue);
        return zzhnm.a("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ((zzhum) builder.p()).e(), zzhsp.SYMMETRIC, zzhkk.a(xChaChaKey.a.a), xChaChaKey.d);
    }

    @Override
    public final Object c(zzhdq key) throws GeneralSecurityException {
        // Only kind 6 takes the zzhfi path; every other kind, including the ones without a
        // constant, treats the key as a zzhlz.
        switch (kind) {
            case 6:
                return zzhzg.b((zzhfi) key);
            default:
                zzhlz legacyKey = (zzhlz) key;
                zzhel access = zzhel.a;
                zzhnm serialization = legacyKey.a;
                zzhlz.d(serialization);
                // The third argument is a one-byte array holding 0 when the serialization's prefix
                // type is LEGACY, and an empty array otherwise.
                return new zzhye((zzhek) zzhlo.d_3.b(zzhek.class, serialization.a).b(serialization.c), zzhye.b(serialization), serialization.e.equals(zzhtm.LEGACY) ? new byte[]{0} : new byte[0]);
        }
    }

    @Override
    public final Object create() {
        // Each call returns a new empty LinkedHashSet, which keeps insertion order; kind is not
        // consulted.
        return new LinkedHashSet();
    }

    @Override
    public final void zza_4(Object obj) {
        // Kinds 3, 4 and 5 each call one method on the listener. Every other kind casts the
        // argument to zznp and does nothing more, so an argument of another type still throws
        // ClassCastException.
        switch (kind) {
            case 3:
                ((zzr) obj).W1();
                return;
            case 4:
                ((VideoController.VideoLifecycleCallbacks) obj).c();
                return;
            case 5:
                ((zzbgq) obj).e();
                return;
            default:
                zznp callback = (zznp) obj;
                return;
        }
    }
}
