/*
 * Message holding a nested zzhj, a long zzf and presence bits in zzd, with no setters in this
 * class. f(int) serves the base class's requests, and f(5) gives a zzhd builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhl extends zzqm implements zzrr {
    private static final zzhl zzb;

    static {
        zzhl defaultInstance = new zzhl();
        zzb = defaultInstance;
        zzqm.n(zzhl.class, defaultInstance);
    }

    private zzhl() {
    }

    private zzhj zze;
    private int zzd;
    private long zzf;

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
                return new zzhl();
            case 4:
                return new zzhd(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
