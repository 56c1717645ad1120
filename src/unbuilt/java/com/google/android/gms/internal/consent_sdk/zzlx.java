/*
 * Groups a zzlu and a zzlw. f returns the default instance, passes it to i1_2 or zzlq, or builds a
 * fresh zzlx with both references null.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlx extends zzqm implements zzrr {

  private static final zzlx zzb;
  static {
    zzlx defaultInstance = new zzlx();
    zzb = defaultInstance;
    zzqm.n(zzlx.class, defaultInstance);
  }

  private zzlx() {
    this.zzf = null;
    this.zze = null;
  }

  private int zzd;
  private zzlu zze;
  private zzlw zzf;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    // Example: f(1) maps to case 0 and returns the byte 1, whatever the fields hold.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", ""};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlx();
      case 4:
        return new zzlq(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
