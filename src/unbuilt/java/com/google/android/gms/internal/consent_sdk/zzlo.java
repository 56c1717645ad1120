/*
 * Holds a single zzlm reference next to an int. The class keeps one default instance, which f
 * returns or passes to i1_2 and zzlk.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlo extends zzqm implements zzrr {

  private static final zzlo zzb;
  static {
    zzlo defaultInstance = new zzlo();
    zzb = defaultInstance;
    zzqm.n(zzlo.class, defaultInstance);
  }

  private zzlo() {
    // zze starts as null, so a fresh instance holds no zzlm.
    this.zze = null;
  }

  private int zzd;
  private zzlm zze;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlo();
      case 4:
        return new zzlk(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
