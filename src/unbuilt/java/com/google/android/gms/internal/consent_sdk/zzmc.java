/*
 * Holds one boolean and an int. The static block creates a default instance once, and f uses it
 * for its i1_2 result, its zzmb result and index 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmc extends zzqm implements zzrr {

  private static final zzmc zzb;
  static {
    zzmc defaultInstance = new zzmc();
    zzb = defaultInstance;
    zzqm.n(zzmc.class, defaultInstance);
  }

  private zzmc() {
  }

  private int zzd;
  private boolean zze;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Index 2 has no case, so like any index above 6 it reaches the throw.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzmc();
      case 4:
        return new zzmb(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
