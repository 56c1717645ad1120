/*
 * Message holding a nested zzhw in zze, a nested zzhp in zzf and presence bits in zzd. f(int)
 * answers the base class's numbered requests, and f(5) gives a zzhn builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhx extends zzqm implements zzrr {
    private static final zzhx zzb;

    static {
        zzhx defaultInstance = new zzhx();
        zzb = defaultInstance;
        zzqm.n(zzhx.class, defaultInstance);
    }

    private zzhx() {
    }

    private zzhw zze;
    private int zzd;
    private zzhp zzf;

    @Override
    public final Object f(int i) {
        // f(1) returns the byte 1, f(3) the field table, f(4) a new message and f(6) zzb. Other
        // codes throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzhx();
            case 4:
                return new zzhn(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
