/*
 * Message holding a nested zzio in zze, a nested zzhl in zzf and presence bits in zzd. f(int)
 * answers the base class's requests, and f(5) returns a zzim builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzip extends zzqm implements zzrr {
    private static final zzip zzb;

    static {
        zzip defaultInstance = new zzip();
        zzb = defaultInstance;
        zzqm.n(zzip.class, defaultInstance);
    }

    private zzip() {
    }

    private int zzd;
    private zzio zze;
    private zzhl zzf;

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
                return new zzip();
            case 4:
                return new zzim(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
