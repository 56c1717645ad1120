/*
 * Field-less message that keeps and registers its default instance zzb and answers the base
 * class's numbered requests through f(int).
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzik extends zzqm implements zzrr {
    private static final zzik zzb;

    static {
        zzik defaultInstance = new zzik();
        zzb = defaultInstance;
        zzqm.n(zzik.class, defaultInstance);
    }

    private zzik() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // With nothing to describe, the object array is null. f(5) returns a zzij on zzb,
                // and codes with no case throw NullPointerException.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzik();
            case 4:
                return new zzij(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
