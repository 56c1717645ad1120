/*
 * Holds two ints and two booleans. The static block builds one default instance, and f returns it,
 * passes it to i1_2 or zzmg, or makes a fresh zzmi.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmi extends zzqm implements zzrr {

  private static final zzmi zzb;
  static {
    zzmi defaultInstance = new zzmi();
    zzb = defaultInstance;
    zzqm.n(zzmi.class, defaultInstance);
  }

  private zzmi() {
  }

  private int zzd;
  private int zze;
  private int zzf;
  private boolean zzg;
  private boolean zzh;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // The seven entries hold b0_2.a in third place and c0_2.a in fifth.
        Object[] objects = {
            "",
            "",
            b0_2.a,
            "",
            c0_2.a,
            "",
            "",
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzmi();
      case 4:
        return new zzmg(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
