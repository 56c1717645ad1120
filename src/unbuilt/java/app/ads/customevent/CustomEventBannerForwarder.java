/*
 * Relays a custom event's banner callbacks to a MediationBannerListener. A failure passes its
 * AdError straight through. A successful load first stores the loaded View in the
 * CustomEventAdapter's field a and then notifies the listener, which receives no View argument.
 */
package app.ads.customevent;

import android.view.View;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

@VisibleForTesting
public final class CustomEventBannerForwarder implements CustomEventBannerListener {
    public final CustomEventAdapter adapter;
    public final MediationBannerListener listener;

    public CustomEventBannerForwarder(CustomEventAdapter customEventAdapter, MediationBannerListener mediationBannerListener) {
        this.adapter = customEventAdapter;
        this.listener = mediationBannerListener;
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        zzo.a("Custom event adapter called onAdFailedToLoad.");
        this.listener.onAdFailedToLoad(adError);
    }

    @Override
    public final void onAdLoaded(View view) {
        zzo.a("Custom event adapter called onAdLoaded.");
        // The View is stored before the listener is called, so code reacting to onAdLoaded can
        // already read it from the adapter.
        this.adapter.a = view;
        this.listener.onAdLoaded();
    }
}
