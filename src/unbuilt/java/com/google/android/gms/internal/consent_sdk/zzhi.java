/*
 * Field-less message that registers its default instance zzb with zzqm and serves the base class's
 * numbered requests through f(int).
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhi extends zzqm implements zzrr {
    private static final zzhi zzb;

    static {
        zzhi defaultInstance = new zzhi();
        zzb = defaultInstance;
        zzqm.n(zzhi.class, defaultInstance);
    }

    private zzhi() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The object array here is null because there are no fields to list. f(5) builds a
                // zzhh on zzb, and codes with no case end in throw null.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzhi();
            case 4:
                return new zzhh(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
