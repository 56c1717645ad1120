/*
 * Message with no fields. It registers its default instance zzb with zzqm, and f(int) answers the
 * base class's numbered requests from it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzht extends zzqm implements zzrr {
    private static final zzht zzb;

    static {
        zzht defaultInstance = new zzht();
        zzb = defaultInstance;
        zzqm.n(zzht.class, defaultInstance);
    }

    private zzht() {
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // There are no fields, so the object array is null. f(5) creates a zzhs on zzb,
                // and codes with no case throw through throw null.
                return new i1_2(zzb, "", null);
            case 3:
                return new zzht();
            case 4:
                return new zzhs(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
