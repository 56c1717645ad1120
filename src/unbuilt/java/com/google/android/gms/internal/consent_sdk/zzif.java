/*
 * Message carrying a long zzg with presence bit 1 in zzd, an int zzh, and a pair formed by zzf
 * (Object) and zze (int, starting at 0) that p fills together. The field table given to the base
 * class lists many message classes, with zzhc last. o() returns the default's g() result cast to
 * zzid, the builder type that f(5) creates.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzif extends zzqm implements zzrr {
    private static final zzif zzb;

    static {
        zzif defaultInstance = new zzif();
        zzb = defaultInstance;
        zzqm.n(zzif.class, defaultInstance);
    }

    private zzif() {
    }

    private int zzd;
    private long zzg;
    private int zzh;
    /**
     * Typed Object, and p stores a zzhc here.
     */
    private Object zzf;
    private int zze = 0;

    public static zzid o() {
        return (zzid) zzb.g();
    }

    public static void p(zzif message, zzhc value) {
        message.zzf = value;
        // p assigns 38 to zze instead of OR-ing a bit into zzd. This replaces whatever zze held
        // before and leaves zzd untouched, while zzf takes the given zzhc.
        message.zze = 38;
    }

    public static void q(zzif message, long j) {
        // Bit 1 of zzd records zzg as set, even when j is 0.
        message.zzd |= 1;
        message.zzg = j;
    }

    @Override
    public final Object f(int i) {
        // f(1) returns the byte 1, f(3) the field table, f(4) a new message and f(6) zzb. f(2) and
        // every other code throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Built fresh on each f(3) call from zzb, an empty string and an array of strings
                // and message classes, with zzhc as the last entry.
                return new i1_2(
                        zzb,
                        "",
                        new Object[]{
                                "",
                                "",
                                "",
                                zzla.class,
                                "",
                                zzlz.class,
                                zziw.class,
                                zzfa.class,
                                zzkc.class,
                                zzfo.class,
                                zzic.class,
                                zzfh.class,
                                zzgg.class,
                                zzjf.class,
                                zzjo.class,
                                zznp.class,
                                zzlo.class,
                                zzok.class,
                                "",
                                zzoh.class,
                                zzme.class,
                                zzgr.class,
                                zznb.class,
                                zzmx.class,
                                zzfr.class,
                                zzoo.class,
                                zznu.class,
                                zzhc.class
                        }
                );
            case 3:
                return new zzif();
            case 4:
                return new zzid(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
