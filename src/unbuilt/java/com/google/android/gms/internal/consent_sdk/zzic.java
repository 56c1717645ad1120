/*
 * Message holding a nested zzia in zzf, a nested zzhx in zze and presence bits in zzd. f(int)
 * serves the base class's requests, and f(5) gives a zzhm builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzic extends zzqm implements zzrr {
    private static final zzic zzb;

    static {
        zzic defaultInstance = new zzic();
        zzb = defaultInstance;
        zzqm.n(zzic.class, defaultInstance);
    }

    private zzic() {
    }

    private zzia zzf;
    private zzhx zze;
    private int zzd;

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
                return new zzic();
            case 4:
                return new zzhm(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
