/*
 * Bridges the AdMob custom-event interstitial interface to a bid-then-show flow.
 * requestInterstitialAd uses the request id in the extras to get a BidCacheEntry from b_2.b, then
 * either fails fast after an earlier bid failure, loads the stored response's interstitial bundle,
 * or requests a new bid through loadInterstitialAd. Both routes end in loadBidInterstitialAd,
 * which keeps the AdMob listener and the InterstitialAd in fields. The InterstitialAdListener
 * callbacks forward to that listener, and showInterstitial shows the stored ad, so it does nothing
 * until a load has been accepted. Callbacks with bodies catch and log RuntimeException.
 */
package com.amazon.admob_adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.c_2;

import com.amazon.device.ads.a_2;
import com.amazon.device.ads.b_2;
import com.amazon.device.ads.e_2;
import com.amazon.device.ads.f_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import adkit.BidCacheEntry;
import adkit.BidCallback;
import adkit.BidResponse;
import adkit.InterstitialAd;
import adkit.InterstitialAdListener;
import adkit.SlotSize;
import adkit.StringUtil;
import telemetry.EventLogger;
import telemetrymodel.EventSeverity;
import telemetrymodel.EventType;

public class APSAdMobCustomInterstitialSingleEvent
        implements CustomEventInterstitial, InterstitialAdListener {
    /**
     * Set only when loadBidInterstitialAd accepts a bid; each callback checks it for null, so
     * events that arrive before then are dropped.
     */
    public CustomEventInterstitialListener interstitialListener;
    /**
     * Non-null only after an accepted load; showInterstitial ignores calls while it is null.
     */
    public InterstitialAd interstitialAd;

    public APSAdMobCustomInterstitialSingleEvent() {
    }

    /**
     * Requests a new interstitial bid for the slot uuid in extras. Unlike the banner path, it
     * needs no width, height or slot group, only a request id and a uuid.
     */
    public final void loadInterstitialAd(Context context, CustomEventInterstitialListener listener, Bundle extras, String adUnitId) {
        String slotUuid = extras.getString("amazon_custom_event_slot_uuid");

        String requestId = extras.getString("amazon_custom_event_request_id");

        // Without a request id nothing is created or passed to b_2.a, since the id is what the
        // BidCacheEntry and b_2.f are given.
        if (StringUtil.isNullOrEmpty(extras.getString("amazon_custom_event_request_id"))) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because no request id ");
            listener.e(new AdError(3, "Fail to load custom banner ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because previous bid requests failure", "com.amazon.device.ads"));
            return;
        }

        if (StringUtil.isNullOrEmpty(slotUuid)) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute loadInterstitialAd method because not have sufficient info in APSAdMobCustomInterstitialSingleEvent class");
            listener.e(new AdError(3, "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));
            return;
        }

        // A single InterstitialSlotSize built from the uuid alone is passed to loader.d, while the
        // banner class passes an array with explicit dimensions.
        e_2 loader = new e_2();
        SlotSize.InterstitialSlotSize slotSize = new SlotSize.InterstitialSlotSize(slotUuid);
        loader.d(slotSize);

        // The entry goes to b_2.a before loader.b is called, so requestInterstitialAd, which calls
        // b_2.b with the same id, can read the failed flag and the response that the callbacks
        // below set.
        final BidCacheEntry pendingRequest = new BidCacheEntry(requestId, loader);
        b_2.a(requestId, pendingRequest);

        loader.b(new BidCallback() {
            @Override
            public void onFailure(@NonNull a_2 error) {
                Log.e("APSAdMobCustomInterstitialSingleEvent", "Failed to load the ad in APSAdMobCustomInterstitialSingleEvent class; " + error.b);
                // Marking the entry failed makes a later requestInterstitialAd that gets it back
                // from b_2.b fail without bidding again.
                pendingRequest.failed = true;
                listener.e(new AdError(3, "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));
            }

            @Override
            public void onSuccess(@NonNull BidResponse response) {
                // These writes land on the object that was passed to b_2.a; the response's
                // interstitial bundle is then loaded right away.
                pendingRequest.response = response;
                pendingRequest.responseTime = c_2.a();

                Bundle bundle = response.getInterstitialBundle();
                loadBidInterstitialAd(context, listener, adUnitId, bundle, requestId);
            }
        });
    }

    /**
     * Loads only when f_2.n accepts the ad unit id and bundle. The listener and the InterstitialAd
     * are stored before load so that callbacks from the ad reach this object's fields, and b_2.f
     * gets the request id afterwards. A rejected bundle reports code 3 and leaves both fields
     * unchanged.
     */
    public final void loadBidInterstitialAd(Context context, CustomEventInterstitialListener listener, String adUnitId, Bundle extras, String requestId) {
        if (f_2.n(adUnitId, extras)) {
            this.interstitialListener = listener;

            this.interstitialAd = new InterstitialAd(context, this);
            this.interstitialAd.load(extras);

            b_2.f(requestId);
        } else {
            listener.e(new AdError(3, "Fail to load custom interstitial ad in requestInterstitialAd method in APSAdMobCustomInterstitialSingleEvent class", "com.amazon.device.ads"));
        }
    }

    /**
     * Ad events map to listener methods: a click goes to onAdClicked, a load to onAdLoaded, an
     * open to b and a close to d. Each is skipped while interstitialListener is null.
     */
    @Override
    public void onAdClicked(View ad) {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.onAdClicked();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onAdClicked method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdClicked method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    @Override
    public void onAdClosed(View ad) {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.d();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onAdClosed method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdClosed method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    /**
     * Any failure from the InterstitialAd is reported as one generic AdError with code 3.
     */
    @Override
    public void onAdFailed(View ad) {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.e(new AdError(3, "Custom interstitial ad failed to load", "com.amazon.device.ads"));
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onAdFailed method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdFailed method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    @Override
    public void onAdLoaded(View ad) {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.onAdLoaded();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onAdLoaded method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdLoaded method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    @Override
    @Deprecated
    public void onAdLeftApplication(View ad) {
    }

    @Override
    public void onAdOpen(View ad) {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.b();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onAdOpen method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdOpen method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    /**
     * Does nothing until loadBidInterstitialAd has stored an ad; an exception from show is logged
     * rather than passed to AdMob.
     */
    @Override
    public void showInterstitial() {
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.show();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute showInterstitial method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute showInterstitial method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    /**
     * Calls the same listener method d as onAdClosed and leaves the stored InterstitialAd as it
     * is.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.interstitialListener != null) {
                this.interstitialListener.d();
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute onDestroy method", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onDestroy method during runtime in APSAdMobCustomInterstitialSingleEvent", ex);
        }
    }

    /**
     * Empty deprecated hooks, present only because the implemented interfaces declare them.
     */
    @Override
    @Deprecated
    public void onPause() {
    }

    @Override
    @Deprecated
    public void onResume() {
    }

    /**
     * Impressions are not forwarded: this callback is empty, while the banner class forwards
     * onAdImpression.
     */
    @Override
    @Deprecated
    public void onImpressionFired(View view) {
    }

    /**
     * Unlike the banner version there is no slot-group check: when the entry has not failed, any
     * non-null response is loaded through getInterstitialBundle, and serverParameter is passed on
     * as the ad unit id that f_2.n checks.
     */
    @Override
    public void requestInterstitialAd(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull CustomEventInterstitialListener listener, @androidx.annotation.Nullable String serverParameter, @androidx.annotation.NonNull MediationAdRequest mediationAdRequest, @androidx.annotation.Nullable Bundle customEventExtras) {
        try {
            // A null customEventExtras throws here; the catch turns that into a code 3 listener.e
            // failure and a FATAL telemetry event.
            String requestId = customEventExtras.getString("amazon_custom_event_request_id");
            BidCacheEntry pendingRequest = b_2.b(requestId);
            if (pendingRequest != null) {
                BidResponse dtbResponse = pendingRequest.getResponse();

                if (pendingRequest.failed) {
                    Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to load custom interstitial ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because previous bid requests failure");
                    listener.e(new AdError(3, "Fail to load custom banner ad in requestInterstitialAd in APSAdMobCustomInterstitialSingleEvent class because previous bid requests failure", "com.amazon.device.ads"));
                    return;
                }

                if (dtbResponse != null) {
                    Bundle bundle = dtbResponse.getInterstitialBundle();
                    this.loadBidInterstitialAd(context, listener, serverParameter, bundle, requestId);
                    return;
                }
            }
            this.loadInterstitialAd(context, listener, customEventExtras, serverParameter);
        } catch (RuntimeException e) {
            Log.e("APSAdMobCustomInterstitialSingleEvent", "Fail to execute requestInterstitialAd method during runtime", e);
            EventLogger.logEvent(EventSeverity.FATAL, EventType.EXCEPTION, "Fail to execute requestInterstitialAd method during runtime in APSAdMobCustomInterstitialSingleEvent", e);
            listener.e(new AdError(3, "Fail to load custom interstitial ad in requestInterstitialAd method in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
        }
    }
}
