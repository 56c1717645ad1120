/*
 * Stores four device-related values and marks each one present by OR-ing its own bit into zzd: t
 * sets bit 1, s bit 2, q bit 4 and p bit 8. s and q read the OS release and the device model
 * straight from Build. f(int) answers the base class's numbered requests from the single default
 * instance zzb.
 */
package com.google.android.gms.internal.consent_sdk;

import android.os.Build;

public final class zzgw extends zzqm implements zzrr {
    private static final zzgw zzb;

    static {
        zzgw defaultInstance = new zzgw();
        zzb = defaultInstance;
        // Registers with zzqm, keyed by this class, the same object that zzb now holds.
        zzqm.n(zzgw.class, defaultInstance);
    }

    private zzgw() {
    }

    private int zzd;
    private int zze;
    private int zzh;
    private String zzf = "";
    private String zzg = "";

    public static zzgv o() {
        return (zzgv) zzb.g();
    }

    public static void p(zzgw message, int i) {
        message.zzd |= 8;
        message.zzh = i;
    }

    public static void q(zzgw message) {
        String str = Build.MODEL;
        // getClass() throws NullPointerException on a null model before zzd or zzg is touched, so
        // a failed call leaves the message unchanged.
        str.getClass();
        message.zzd |= 4;
        message.zzg = str;
    }

    public static void s(zzgw message) {
        String release = Build.VERSION.RELEASE;
        release.getClass();
        message.zzd |= 2;
        message.zzf = release;
    }

    public static void t(zzgw message) {
        // zze always gets the constant 1, and bit 1 of zzd records that it was set.
        message.zze = 1;
        message.zzd |= 1;
    }

    @Override
    public final Object f(int i) {
        // Codes are shifted down by one. f(1) returns the byte 1, f(3) a field table built on zzb,
        // f(4) a new empty message, f(5) a new zzgv builder on zzb and f(6) zzb itself. f(2) and
        // every other code reach throw null, which throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new zzgw();
            case 4:
                return new zzgv(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
