/*
 * Field-less message that only holds and registers its default instance zzb. It answers the base
 * class's numbered requests through f(int).
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhp extends zzqm implements zzrr {
    private static final zzhp zzb;

    static {
        zzhp defaultInstance = new zzhp();
        zzb = defaultInstance;
        zzqm.n(zzhp.class, defaultInstance);
    }

    private zzhp() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field table takes a null object array since there are no fields. f(5) yields
                // a zzho on zzb, and codes with no case throw NullPointerException.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzhp();
            case 4:
                return new zzho(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
