/*
 * Holds two booleans and an int with one shared default instance. f chooses among a constant, an
 * i1_2 over that default, a new zzlw, a zzlv and the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlw extends zzqm implements zzrr {

  private static final zzlw zzb;
  static {
    zzlw defaultInstance = new zzlw();
    zzb = defaultInstance;
    zzqm.n(zzlw.class, defaultInstance);
  }

  private zzlw() {
  }

  private int zzd;
  private boolean zze;
  private boolean zzf;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Example: f(5) becomes case 4 and returns a new zzlv built from zzb.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlw();
      case 4:
        return new zzlv(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
