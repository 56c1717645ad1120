/*
 * Holds an int, a string and a long, each with its own zzd bit (1, 2 and 4), set through the
 * static helpers s, p and q. o() returns the default instance's g() result cast to zzgx, the
 * builder type that f(5) creates.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgy extends zzqm implements zzrr {
    private static final zzgy zzb;

    static {
        zzgy defaultInstance = new zzgy();
        zzb = defaultInstance;
        zzqm.n(zzgy.class, defaultInstance);
    }

    private zzgy() {
    }

    private int zze;
    private String zzf = "";
    private long zzg;
    private int zzd;

    public static zzgx o() {
        return (zzgx) zzb.g();
    }

    public static void p(zzgy message, String str) {
        message.zzd |= 2;
        message.zzf = str;
    }

    public static void q(zzgy message, long j) {
        message.zzd |= 4;
        message.zzg = j;
    }

    public static void s(zzgy message, int i) {
        // The stored value is the argument minus two, so s(message, 3) leaves zze at 1 and
        // s(message, 2) leaves it at 0.
        message.zze = i - 2;
        message.zzd |= 1;
    }

    @Override
    public final Object f(int i) {
        // f(1) gives the byte 1, f(3) the field table, f(4) a new message and f(6) zzb. Codes with
        // no case throw NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", "", "", ""});
            case 3:
                return new zzgy();
            case 4:
                return new zzgx(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
