/*
 * Message with no fields of its own: it keeps and registers the default instance zzb, and f(int)
 * answers the base class's numbered requests from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhg extends zzqm implements zzrr {
    private static final zzhg zzb;

    static {
        zzhg defaultInstance = new zzhg();
        zzb = defaultInstance;
        zzqm.n(zzhg.class, defaultInstance);
    }

    private zzhg() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // With no fields, the field table gets a null object array. f(5) gives a new zzhf
                // on zzb, f(6) gives zzb, and codes with no case throw NullPointerException.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzhg();
            case 4:
                return new zzhf(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
