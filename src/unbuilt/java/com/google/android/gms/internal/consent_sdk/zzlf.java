/*
 * Holds a zzrk value and three strings behind a single default instance. f returns a constant
 * byte, an i1_2 built from that default, a fresh zzlf, a zzld made from the default, or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlf extends zzqm implements zzrr {

  private static final zzlf zzb;
  static {
    zzlf defaultInstance = new zzlf();
    zzb = defaultInstance;
    zzqm.n(zzlf.class, defaultInstance);
  }

  private zzlf() {
    // A new instance starts with every string empty and zzh set to zzrk.b, so none of these fields
    // begins as null.
    this.zzh = zzrk.b;
    this.zze = "";
    this.zzf = "";
    this.zzg = "";
  }

  private int zzd;
  private zzrk zzh;
  private String zze;
  private String zzf;
  private String zzg;

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", "", "", "", a0_2.a};
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlf();
      case 4:
        return new zzld(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
