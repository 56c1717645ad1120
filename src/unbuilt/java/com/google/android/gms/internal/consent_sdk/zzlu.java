/*
 * Pairs a zzlt with a zzhl beside an int. The default instance made at class load is what f
 * returns for index 6, and it is also passed to i1_2 and zzlr.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlu extends zzqm implements zzrr {

  private static final zzlu zzb;
  static {
    zzlu defaultInstance = new zzlu();
    zzb = defaultInstance;
    zzqm.n(zzlu.class, defaultInstance);
  }

  private zzlu() {
    // Both references start as null rather than pointing at a default zzlt or zzhl.
    this.zze = null;
    this.zzf = null;
  }

  private int zzd;
  private zzlt zze;
  private zzhl zzf;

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
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlu();
      case 4:
        return new zzlr(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
