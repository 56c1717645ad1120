/*
 * Holds four ints, a zzmc, a zzqq and a string. f returns a constant byte, an i1_2 over the
 * default instance, a new zzme, a zzma built from the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzme extends zzqm implements zzrr {

  private static final zzme zzb;
  static {
    zzme defaultInstance = new zzme();
    zzb = defaultInstance;
    zzqm.n(zzme.class, defaultInstance);
  }

  private zzme() {
    // zzi starts as Q0_2.e and zzj as empty text, while zzk stays null and the ints stay zero.
    this.zzi = Q0_2.e;
    this.zzj = "";
  }

  private int zzd;
  private int zze;
  private int zzf;
  private int zzg;
  private int zzh;
  private zzmc zzk;
  private zzqq zzi;
  private String zzj;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {
            "",
            "",
            "",
            u0.a,
            "",
            w0_2.a,
            "",
            v0_2.a,
            "",
            t0_2.a,
            "",
            "",
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzme();
      case 4:
        return new zzma(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
