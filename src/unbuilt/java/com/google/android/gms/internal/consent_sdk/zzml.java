/*
 * Holds an int and a boolean with a single default instance. f returns a constant, an i1_2 built
 * over the default, a fresh zzml, a zzmk made from it, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzml extends zzqm implements zzrr {

  private static final zzml zzb;
  static {
    zzml defaultInstance = new zzml();
    zzb = defaultInstance;
    zzqm.n(zzml.class, defaultInstance);
  }

  private zzml() {
  }

  private int zzd;
  private int zze;
  private boolean zzf;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // Of the four entries, c0_2.a in third place is the only one that is not a string.
        Object[] objects = {"", "", c0_2.a, ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzml();
      case 4:
        return new zzmk(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
