/*
 * Builds a new zzl on every call to d, from the Application held in a.a and the zzam returned by
 * b.d().
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzm implements zzth {
  public final zzti a;

  public final zztk b;

  public zzm(
      zzti contextProvider, zztg settingsProvider) {
    this.a = contextProvider;
    this.b = settingsProvider;
  }

  @Override
  public final Object d() {
    // Each cast throws a ClassCastException if the object has the wrong type.
    Application application = (Application) this.a.a;
    zzam settings = (zzam) b.d();
    return new zzl(application, settings);
  }
}
