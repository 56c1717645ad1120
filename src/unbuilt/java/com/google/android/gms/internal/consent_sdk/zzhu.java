/*
 * Message holding one nested zzht in zze, with presence bits in zzd and no setters. f(int) answers
 * the base class's requests, and f(5) returns a zzhr builder on zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhu extends zzqm implements zzrr {
    private static final zzhu zzb;

    static {
        zzhu defaultInstance = new zzhu();
        zzb = defaultInstance;
        zzqm.n(zzhu.class, defaultInstance);
    }

    private zzhu() {
    }

    private zzht zze;
    private int zzd;

    @Override
    public final Object f(int i) {
        // f(1) gives the byte 1, f(3) the field table, f(4) a new message and f(6) zzb. Other
        // codes throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzhu();
            case 4:
                return new zzhr(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
