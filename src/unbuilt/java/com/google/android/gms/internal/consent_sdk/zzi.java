/*
 * Callback whose a(o3.e_2) ignores its argument and clears the owner's flag h under lock e, just
 * as zzh.b() does.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzi implements o3.c_2.a_2 {
    public final zzj a;

    public zzi(zzj owner) {
        this.a = owner;
    }

    @Override
    public final void a(o3.e_2 ignored) {
        zzj owner = this.a;
        synchronized (owner.e) {
            owner.h = false;
        }
    }
}
