/*
 * Holds two ints and a default instance created at class load. f returns a constant, an i1_2 whose
 * three-entry array ends in f0_2.a, a new zzms, a zzmr built from the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzms extends zzqm implements zzrr {

  private static final zzms zzb;
  static {
    zzms defaultInstance = new zzms();
    zzb = defaultInstance;
    zzqm.n(zzms.class, defaultInstance);
  }

  private zzms() {
  }

  private int zzd;
  private int zze;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Example: f(6) reaches case 5 and returns zzb.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", f0_2.a};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzms();
      case 4:
        return new zzmr(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
