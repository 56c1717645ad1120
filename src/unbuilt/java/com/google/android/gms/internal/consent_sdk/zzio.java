/*
 * Message with no fields. It registers its default instance zzb with zzqm, and f(int) answers the
 * base class's requests from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzio extends zzqm implements zzrr {
    private static final zzio zzb;

    static {
        zzio defaultInstance = new zzio();
        zzb = defaultInstance;
        zzqm.n(zzio.class, defaultInstance);
    }

    private zzio() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // No fields, so the field table gets a null array. f(5) builds a zzin on zzb, and
                // codes with no case end in throw null.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzio();
            case 4:
                return new zzin(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
