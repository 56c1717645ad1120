/*
 * Keeps one default instance, created when the class loads. f returns a constant, an i1_2 over
 * that default, a new zzky, a zzkx built from the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzky extends zzqm implements zzrr {

  private static final zzky zzb;
  static {
    zzky defaultInstance = new zzky();
    zzb = defaultInstance;
    // zzb is assigned before this call, so any call to f made from inside zzqm.n already sees the
    // default instance.
    zzqm.n(zzky.class, defaultInstance);
  }

  private zzky() {
  }

  private int zzd;
  private boolean zze;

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
        return new zzky();
      case 4:
        return new zzkx(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
