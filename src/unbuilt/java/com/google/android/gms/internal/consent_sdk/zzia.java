/*
 * Message holding an int zze and presence bits in zzd, with no setters. Its field table passes
 * H_2.a after the field strings, and f(5) returns a zzhy builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzia extends zzqm implements zzrr {
    private static final zzia zzb;

    static {
        zzia defaultInstance = new zzia();
        zzb = defaultInstance;
        zzqm.n(zzia.class, defaultInstance);
    }

    private zzia() {
    }

    private int zze;
    private int zzd;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array holds two strings followed by H_2.a. A new table is built on every
                // f(3) call.
                return new i1_2(zzb, "", new Object[]{
                        "",
                        "",
                        H_2.a
                });
            case 3:
                return new zzia();
            case 4:
                return new zzhy(zzb);
            case 5:
                return zzb;
        }
        // Reached for f(2) and for codes outside 1 and 3 to 6, and throws NullPointerException.
        throw null;
    }
}
