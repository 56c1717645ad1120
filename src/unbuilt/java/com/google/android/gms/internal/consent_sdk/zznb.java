/*
 * Holds three ints and a default instance that f uses for its i1_2 result, its zzmy result and
 * index 6. The i1_2 array mixes strings with u0.a and h0_2.a.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznb extends zzqm implements zzrr {

  private static final zznb zzb;
  static {
    zznb defaultInstance = new zznb();
    zzb = defaultInstance;
    zzqm.n(zznb.class, defaultInstance);
  }

  private zznb() {
  }

  private int zzd;
  private int zze;
  private int zzf;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Example: f(5) maps to case 4 and returns a new zzmy built from zzb.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", u0.a, "", h0_2.a};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zznb();
      case 4:
        return new zzmy(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
