/*
 * Nests a zzlx and a zzej with a string. Every result of f except the constant byte and the fresh
 * zzlz uses the default instance created at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlz extends zzqm implements zzrr {

  private static final zzlz zzb;
  static {
    zzlz defaultInstance = new zzlz();
    zzb = defaultInstance;
    zzqm.n(zzlz.class, defaultInstance);
  }

  private zzlz() {
    // zzg starts as empty text rather than null, while both nested references start as null.
    this.zzg = "";
    this.zze = null;
    this.zzf = null;
  }

  private int zzd;
  private zzlx zze;
  private zzej zzf;
  private String zzg;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", "", ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlz();
      case 4:
        return new zzlp(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
