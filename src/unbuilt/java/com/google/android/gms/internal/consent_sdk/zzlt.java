/*
 * Declares no fields of its own. f still returns a constant byte, an i1_2, fresh instances, a zzls
 * built from the default, and the shared default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlt extends zzqm implements zzrr {

  private static final zzlt zzb;
  static {
    zzlt defaultInstance = new zzlt();
    zzb = defaultInstance;
    zzqm.n(zzlt.class, defaultInstance);
  }

  private zzlt() {
  }

  // Dispatches on the one-based operation index; unsupported operations throw.
  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // With no fields to list, i1_2 receives null here instead of an entry array.
        return new i1_2(zzb, "", null);
      case 3:
        return new zzlt();
      case 4:
        return new zzls(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
