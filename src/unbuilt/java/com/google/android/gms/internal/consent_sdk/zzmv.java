/*
 * Holds two ints and one default instance. f returns a constant byte, an i1_2 whose array ends
 * with g0_2.a, a fresh zzmv, a zzmt built from the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmv extends zzqm implements zzrr {

  private static final zzmv zzb;
  static {
    zzmv defaultInstance = new zzmv();
    zzb = defaultInstance;
    zzqm.n(zzmv.class, defaultInstance);
  }

  private zzmv() {
  }

  private int zzd;
  private int zze;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Example: f(3) reaches case 2 and builds the i1_2.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", g0_2.a};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzmv();
      case 4:
        return new zzmt(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
