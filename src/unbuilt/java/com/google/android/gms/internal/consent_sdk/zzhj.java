/*
 * Message whose payload zze is typed Object and whose int zzd starts at 0. It has no setters.
 * f(int) hands the base class a field table that names zzhi and zzhg, both field-less messages.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhj extends zzqm implements zzrr {
    private static final zzhj zzb;

    static {
        zzhj defaultInstance = new zzhj();
        zzb = defaultInstance;
        zzqm.n(zzhj.class, defaultInstance);
    }

    private zzhj() {
    }

    /**
     * Declared as Object, so this field can hold a reference of any class.
     */
    private Object zze;
    private int zzd = 0;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{
                        "",
                        "",
                        zzhi.class,
                        zzhg.class
                });
            case 3:
                return new zzhj();
            case 4:
                // f(5) returns a zzhe builder on zzb, and codes with no case throw
                // NullPointerException.
                return new zzhe(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
