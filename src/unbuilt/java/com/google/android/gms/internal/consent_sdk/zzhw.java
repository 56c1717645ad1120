/*
 * Message holding an int zze, a nested zzhu in zzf and presence bits in zzd, with no setters here.
 * Its field table passes G_2.a along with the field strings, and f(5) returns a zzhq builder.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhw extends zzqm implements zzrr {
    private static final zzhw zzb;

    static {
        zzhw defaultInstance = new zzhw();
        zzb = defaultInstance;
        zzqm.n(zzhw.class, defaultInstance);
    }

    private zzhw() {
    }

    private int zze;
    private zzhu zzf;
    private int zzd;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array mixes strings with G_2.a, which is placed third. This table is built
                // anew on each f(3) call.
                return new i1_2(zzb, "", new Object[]{
                        "",
                        "",
                        G_2.a,
                        ""
                });
            case 3:
                return new zzhw();
            case 4:
                return new zzhq(zzb);
            case 5:
                return zzb;
        }
        // Reached for f(2) and for any code outside 1 and 3 to 6, and throws NullPointerException.
        throw null;
    }
}
