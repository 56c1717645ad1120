/*
 * Holds an int, an Object slot and two strings. f turns its index into a constant byte, an i1_2
 * over the default instance, a new zzlh, a zzlg built from the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlh extends zzqm implements zzrr {

  private static final zzlh zzb;
  static {
    zzlh defaultInstance = new zzlh();
    zzb = defaultInstance;
    zzqm.n(zzlh.class, defaultInstance);
  }

  private zzlh() {
    // zze starts at zero and both strings start as empty text, while zzf keeps its null default.
    this.zze = 0;
    this.zzg = "";
    this.zzh = "";
  }

  private int zzd;
  private Object zzf;
  private int zze;
  private String zzg;
  private String zzh;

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
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlh();
      case 4:
        return new zzlg(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
