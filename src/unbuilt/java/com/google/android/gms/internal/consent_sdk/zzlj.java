/*
 * Combines a zzlh, a zzlf and an int. The default instance built at class load is what f uses for
 * indexes 3, 5 and 6: it feeds i1_2, it feeds zzlb, or it is returned directly.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlj extends zzqm implements zzrr {

  private static final zzlj zzb;
  static {
    zzlj defaultInstance = new zzlj();
    zzb = defaultInstance;
    zzqm.n(zzlj.class, defaultInstance);
  }

  private zzlj() {
    // Both nested references start as null, so code that reads zzf or zzg has to handle their
    // absence.
    this.zzf = null;
    this.zzg = null;
    this.zze = 0;
  }

  private int zzd;
  private int zze;
  private zzlh zzf;
  private zzlf zzg;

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
            Z_2.a,
            "",
            "",
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlj();
      case 4:
        return new zzlb(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
