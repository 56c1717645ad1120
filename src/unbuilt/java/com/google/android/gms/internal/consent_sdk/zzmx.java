/*
 * Holds four ints and an Object slot. Its i1_2 array lists zzmi, zzml, zzmv, zzmo and zzms as
 * classes; otherwise f returns a constant, a fresh zzmx, a zzmf built from the default, or the
 * default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmx extends zzqm implements zzrr {

  private static final zzmx zzb;
  static {
    zzmx defaultInstance = new zzmx();
    zzb = defaultInstance;
    zzqm.n(zzmx.class, defaultInstance);
  }

  private zzmx() {
    // Only zze is set here, so the other ints stay zero and zzf stays null.
    this.zze = 0;
  }

  private int zzd;
  private Object zzf;
  private int zzg;
  private int zzh;
  private int zzi;
  private int zze;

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
            "",
            "",
            t0_2.a,
            "",
            e0_2.a,
            zzmi.class,
            zzml.class,
            zzmv.class,
            zzmo.class,
            zzms.class,
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzmx();
      case 4:
        return new zzmf(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
