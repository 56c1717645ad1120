/*
 * Holds two zzte references, two ints and an Object slot. f answers its index with a constant
 * byte, an i1_2 over the default instance, a new zzmo, a zzmm built from the default, or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmo extends zzqm implements zzrr {

  private static final zzmo zzb;
  static {
    zzmo defaultInstance = new zzmo();
    zzb = defaultInstance;
    zzqm.n(zzmo.class, defaultInstance);
  }

  private zzmo() {
    // zze and zzi start at zero and both zzte fields start as null, while zzf keeps its null
    // default.
    this.zze = 0;
    this.zzg = null;
    this.zzh = null;
    this.zzi = 0;
  }

  private int zzd;
  private Object zzf;
  private zzte zzg;
  private zzte zzh;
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
            "",
            d0_2.a,
            zzqa.class,
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzmo();
      case 4:
        return new zzmm(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
