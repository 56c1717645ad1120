/*
 * Carries four booleans and two strings. f maps its index to a constant byte, an i1_2 over the
 * default instance, a new zzlm, a zzll made from the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlm extends zzqm implements zzrr {

  private static final zzlm zzb;
  static {
    zzlm defaultInstance = new zzlm();
    zzb = defaultInstance;
    zzqm.n(zzlm.class, defaultInstance);
  }

  private zzlm() {
    // Only the strings need setting here, because the four boolean fields already default to false
    // in Java.
    this.zze = "";
    this.zzf = "";
  }

  private int zzd;
  private boolean zzg;
  private boolean zzh;
  private boolean zzi;
  private boolean zzj;
  private String zze;
  private String zzf;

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
            "",
        };
        return new i1_2(zzb, "", objects);
      case 3:
        return new zzlm();
      case 4:
        return new zzll(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
