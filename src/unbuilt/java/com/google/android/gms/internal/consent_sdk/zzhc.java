/*
 * Groups a string, four nested messages and a repeated string list zzj. Each single field has its
 * own zzd bit (zze 1, zzf 2, zzg 4, zzh 8, zzi 16), set by the matching static helper. The list
 * grows only through p and has no bit. o() returns the default's g() result cast to zzgu, the
 * builder type that f(5) creates.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhc extends zzqm implements zzrr {
    private static final zzhc zzb;

    static {
        zzhc defaultInstance = new zzhc();
        zzb = defaultInstance;
        zzqm.n(zzhc.class, defaultInstance);
    }

    private zzhc() {
    }

    private String zzf = "";
    private zzgt zzi;
    private zzgw zzh;
    private zzqr zzj = h1_2.e;
    private zzha zzg;
    private zzgy zze;
    private int zzd;

    public static zzgu o() {
        return (zzgu) zzb.g();
    }

    public static void p(zzhc message, String str) {
        // A null element raises NullPointerException before the list is read.
        str.getClass();
        zzqr list = message.zzj;
        // When e() reports false, zzj is replaced by list.l(size + size) before the add. For
        // example, three elements lead to l(6) and an empty list to l(0). The add then goes to
        // whatever list zzj holds after this step.
        if (!list.e()) {
            int size = list.size();
            message.zzj = list.l(size + size);
        }
        message.zzj.add(str);
    }

    public static void q(zzhc message, String str) {
        message.zzd |= 2;
        message.zzf = str;
    }

    public static void s(zzhc message, zzgt value) {
        message.zzi = value;
        // 0x10 is 16, the fifth presence bit after 1, 2, 4 and 8.
        message.zzd |= 0x10;
    }

    public static void t(zzhc message, zzgw value) {
        message.zzh = value;
        message.zzd |= 8;
    }

    public static void v(zzhc message, zzgy value) {
        message.zze = value;
        message.zzd |= 1;
    }

    public static void w(zzhc message, zzha value) {
        message.zzg = value;
        message.zzd |= 4;
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new zzhc();
            case 4:
                return new zzgu(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
