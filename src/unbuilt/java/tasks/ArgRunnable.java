/*
 * Runnable that dispatches on the mode given at construction and casts its three stored arguments
 * to the types the chosen static call needs. Mode 0 runs ProductHandler.process with a handler, a
 * product config and a billing repository. Any other mode passes them to zzeql.c instead.
 */
package tasks;

import com.google.android.gms.internal.ads.zzelv;
import com.google.android.gms.internal.ads.zzeql;
import com.google.android.gms.internal.ads.zzfkf;
import com.google.android.gms.internal.ads.zzfkq;

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository;

public final class ArgRunnable implements Runnable {
    public final Object first;
    public final int mode;
    public final Object second;
    public final Object third;

    /**
     * Mode is the third constructor parameter, after first and second but before third, so
     * argument order differs from field order.
     */
    public ArgRunnable(Object first, Object second, int mode, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProductHandler.process((ProductHandler) this.first, (ProductConfig) this.second, (BillingRepository) this.third);
                return;
            default:
                zzeql.c((zzfkq) this.first, (zzfkf) this.second, (zzelv) this.third);
                return;
        }
    }
}
