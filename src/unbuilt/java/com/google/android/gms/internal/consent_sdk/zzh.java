/*
 * Callback whose b() clears flag h of its zzj owner while holding the owner's lock object e, the
 * same lock that zzi takes.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzh implements o3.c_2.b_2 {
    public final zzj a;

    public zzh(zzj owner) {
        this.a = owner;
    }

    @Override
    public final void b() {
        zzj owner = this.a;
        synchronized (owner.e) {
            owner.h = false;
        }
    }
}
