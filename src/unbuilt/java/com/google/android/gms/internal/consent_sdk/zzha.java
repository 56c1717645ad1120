/*
 * Message with one string field zze whose presence is tracked by bit 1 of zzd. p marks the field
 * present and stores the same empty value it starts with. o() yields the zzgz builder type.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzha extends zzqm implements zzrr {
    private static final zzha zzb;

    static {
        zzha defaultInstance = new zzha();
        zzb = defaultInstance;
        zzqm.n(zzha.class, defaultInstance);
    }

    private zzha() {
    }

    private String zze = "";
    private int zzd;

    public static zzgz o() {
        return (zzgz) zzb.g();
    }

    public static void p(zzha message) {
        message.zzd |= 1;
        message.zze = "";
    }

    @Override
    public final Object f(int i) {
        // Code n maps to case n-1, so f(5) returns a new zzgz on zzb and f(6) returns zzb. Codes
        // with no case throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new i1_2(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzha();
            case 4:
                return new zzgz(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
