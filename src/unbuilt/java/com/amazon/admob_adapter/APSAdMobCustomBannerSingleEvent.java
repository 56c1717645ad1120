/*
 * Bridges the AdMob custom-event banner interface to a bid-then-render flow. requestBannerAd uses
 * the request id in the extras to get a BidCacheEntry from b_2.b, then either fails fast, renders
 * a stored bid response, or falls back to loadBannerAd to request a fresh bid. A fresh bid goes
 * through an e_2 loader whose callback writes the response onto the entry handed to b_2.a and then
 * calls loadBidBannerAd. loadBidBannerAd keeps the AdMob listener and size in fields, which the
 * BannerAdListener callbacks read when the BannerAdView reports a load, a failure, a click or an
 * impression. Each non-empty callback catches RuntimeException and logs it instead of throwing.
 */
package com.amazon.admob_adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBLoadException;
import com.amazon.device.ads.a_2;
import com.amazon.device.ads.b_2;
import com.amazon.device.ads.c_2;
import com.amazon.device.ads.e_2;
import com.amazon.device.ads.f_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import adkit.BannerAdListener;
import adkit.BannerAdView;
import adkit.BidCacheEntry;
import adkit.BidCallback;
import adkit.BidResponse;
import adkit.ExpectedSizeProvider;
import adkit.SdkLog;
import adkit.SlotSize;
import adkit.StringUtil;
import telemetry.EventLogger;
import telemetrymodel.EventSeverity;
import telemetrymodel.EventType;

public class APSAdMobCustomBannerSingleEvent
        implements CustomEventBanner, BannerAdListener, ExpectedSizeProvider {
    /**
     * Both expected dimensions stay zero until setExpectedHeight or setExpectedWidth run;
     * onAdLoaded passes them to f_2.e, together with the AdMob size, when it builds the view
     * handed to AdMob.
     */
    public int expectedHeight = 0;
    public int expectedWidth = 0;
    /**
     * Set only when loadBidBannerAd accepts a bid and null before that, which is why onAdFailed
     * and onAdLoaded check it.
     */
    public CustomEventBannerListener bannerListener;
    /**
     * Also set in loadBidBannerAd; onAdLoaded reads its a and b fields inside its try, so a null
     * here is logged and no listener is notified.
     */
    public AdSize adSize;

    public APSAdMobCustomBannerSingleEvent() {
    }

    /**
     * Requests a new bid from the values in extras and, on success, hands the bid's bundle to
     * loadBidBannerAd. Every failure path ends in listener.e with an AdError of code 3, except the
     * 9999 size check, which throws.
     */
    public final void loadBannerAd(Context context, CustomEventBannerListener listener, AdSize adSize, Bundle extras, String adUnitId) {
        String slotGroup = extras.getString("amazon_custom_event_slot_group");
        String slotUuid = extras.getString("amazon_custom_event_slot_uuid");
        int width = extras.getInt("amazon_custom_event_width");
        int height = extras.getInt("amazon_custom_event_height");

        String requestId = extras.getString("amazon_custom_event_request_id");

        // The request id is stored in the BidCacheEntry and later given to b_2.f, so a null or
        // empty id stops the load here, before any loader is created.
        if (StringUtil.isNullOrEmpty(extras.getString("amazon_custom_event_request_id"))) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class because no request id found");
            listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class because no request id found", "com.amazon.device.ads"));
            return;
        }

        // An empty slot group selects the single-slot path, which needs a uuid and positive
        // dimensions: 320x50 with a uuid goes on, while a width of 0 or a missing uuid fails at
        // once.
        if (StringUtil.isNullOrEmpty(slotGroup)) {
            if (StringUtil.isNullOrEmpty(slotUuid) || width <= 0 || height <= 0) {
                Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute loadBannerAd method because not have sufficient info in APSAdMobCustomBannerSingleEvent class");
                listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
                return;
            }

            e_2 loader = new e_2();
            SlotSize size = new SlotSize(width, height, c_2.DISPLAY, slotUuid, null);
            // This check runs after SlotSize is built but before anything reaches b_2.a, so the
            // exception leaves no entry behind; when the call comes from requestBannerAd, its
            // catch turns the exception into a listener.e failure.
            if (width == 9999 || height == 9999) {
                throw new IllegalArgumentException("Invalid size passed, Please use DTBInterstitialAdSize for interstitial ads.");
            }
            SlotSize[] sizes = {size};

            loader.d(sizes);

            // The entry is passed to b_2.a before loader.b is called; requestBannerAd later calls
            // b_2.b with the same id and reads failed and the response from whatever entry it gets
            // back.
            final BidCacheEntry pendingRequest = new BidCacheEntry(requestId, loader);
            b_2.a(requestId, pendingRequest);

            loader.b(new BidCallback() {
                @Override
                public void onFailure(@NonNull a_2 error) {
                    Log.e("APSAdMobCustomBannerSingleEvent", "Failed to load the ad in APSAdMobCustomBannerSingleEvent class; " + error.b);
                    // Setting failed makes a later requestBannerAd that gets this entry back
                    // report failure at once instead of bidding again.
                    pendingRequest.failed = true;
                    listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
                }

                @Override
                public void onSuccess(@NonNull BidResponse response) {
                    // pendingRequest is the same object that was handed to b_2.a, so these writes
                    // are visible through that reference as well.
                    pendingRequest.response = response;
                    pendingRequest.responseTime = androidx.core.content.res.c_2.a();

                    // false is passed here because this path runs only with an empty slot group,
                    // which is the same value requestBannerAd computes for isParallel in that
                    // case.
                    Bundle bundle = response.getBannerBundle(false);
                    loadBidBannerAd(context, listener, adSize, adUnitId, bundle, requestId);
                }
            });
        } else {
            // An entry is passed to b_2.a on the slot-group path too, but the loader is never
            // given sizes or a callback, so no bid is requested.
            e_2 loader = new e_2();
            b_2.a(requestId, new BidCacheEntry(requestId, loader));

            try {
                // Loading by slot group is not supported here: this always fails.
                int smallestScreenWidthDp = b_2.d.getResources().getConfiguration().smallestScreenWidthDp;
                c_2 adType = c_2.DISPLAY;
                b_2 registration = b_2.b;
                throw new DTBLoadException("Slot group is not found");
            } catch (RuntimeException ex) {
                // Both catches end in the same listener.e failure; this one also writes a FATAL
                // telemetry event through EventLogger.
                SdkLog.error("e", "Fail to execute loadSmartBanner method");
                EventLogger.logEvent(EventSeverity.FATAL, EventType.EXCEPTION, "Fail to execute loadSmartBanner method", ex);
                listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
            } catch(DTBLoadException exception) {
                Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute loadBannerAd method for rendering smart banner ad in APSAdMobCustomBannerSingleEvent class", exception);
                listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
            }
        }
    }

    /**
     * Renders a bid bundle only when f_2.n accepts the ad unit id and bundle. Otherwise it reports
     * code 3 through listener.e and leaves the fields unchanged.
     */
    public final void loadBidBannerAd(Context context, CustomEventBannerListener listener, AdSize adSize, String adUnitId, Bundle extras, String requestId) {
        if (f_2.n(adUnitId, extras)) {
            // The listener and size are stored before loadAd so that any BannerAdListener callback
            // loadAd triggers on this object can read them.
            this.bannerListener = listener;
            this.adSize = adSize;

            BannerAdView bannerAd = new BannerAdView(context, this);
            bannerAd.loadAd(null, extras);

            // b_2.f gets the request id only on the accepted path and only after loadAd, so a
            // rejected bundle leaves that id untouched.
            b_2.f(requestId);
        } else {
            listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
        }
    }

    public int getExpectedHeight() {
        return this.expectedHeight;
    }

    public int getExpectedWidth() {
        return this.expectedWidth;
    }

    /**
     * The AdMob AdView is found by passing the rendered view and AdView.class to f_2.b. The click
     * then goes to that AdView's own AdListener, and nothing happens if either is null.
     */
    @Override
    public void onAdClicked(View ad) {
        try {
            View view = f_2.b(ad, AdView.class);
            if (view != null) {
                AdView adView = (AdView) view;
                AdListener listener = adView.getAdListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onAdClicked method during runtime", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdClicked method during runtime in APSAdMobCustomBannerSingleEvent", ex);
        }
    }

    /**
     * Same AdView lookup as onAdClicked, forwarding the close to the AdView's listener.
     */
    @Override
    public void onAdClosed(View ad) {
        try {
            View view = f_2.b(ad, AdView.class);
            if (view != null) {
                AdView adView = (AdView) view;
                AdListener listener = adView.getAdListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onAdClosed method during runtime", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdClosed method during runtime in APSAdMobCustomBannerSingleEvent", ex);
        }
    }

    /**
     * Any render failure is reported as one generic code 3 AdError; before loadBidBannerAd stores
     * a listener, the call does nothing.
     */
    @Override
    public void onAdFailed(View ad) {
        try {
            if (this.bannerListener != null) {
                this.bannerListener.e(new AdError(3, "Custom banner ad failed to load for single price custom event", "com.amazon.device.ads"));
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onAdFailed method during runtime", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdFailed method during runtime in APSAdMobCustomBannerSingleEvent", ex);
        }
    }

    /**
     * f_2.e gets the rendered view, the AdMob size's a and b values and the expected width and
     * height, and the ViewGroup it returns is what AdMob receives.
     */
    @Override
    public void onAdLoaded(View ad) {
        try {
            ViewGroup customEventView = f_2.e(ad, this.adSize.a, this.adSize.b, this.expectedWidth, this.expectedHeight);
            if (this.bannerListener != null) {
                this.bannerListener.onAdLoaded(customEventView);
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onAdloaded method during runtime", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute requestBannerAd method during runtime in APSAdMobCustomBannerSingleEvent", ex);
        }
    }

    /**
     * Empty deprecated hooks: the class keeps no reference to the BannerAdView or the loader to
     * pause, resume or destroy.
     */
    @Override
    @Deprecated
    public void onAdLeftApplication(View view) {
    }

    /**
     * Same AdView lookup as onAdClicked, forwarding the open event as onAdOpened.
     */
    @Override
    public void onAdOpen(View ad) {
        try {
            View view = f_2.b(ad, AdView.class);
            if (view != null) {
                AdView adView = (AdView) view;
                AdListener listener = adView.getAdListener();
                if (listener != null) {
                    listener.onAdOpened();
                }
            }
        } catch (RuntimeException ex) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onAdOpen method during runtime", ex);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onAdOpen method during runtime in APSAdMobCustomBannerSingleEvent", ex);
        }
    }

    @Override
    @Deprecated
    public void onDestroy() {
    }

    @Override
    @Deprecated
    public void onPause() {
    }

    @Override
    @Deprecated
    public void onResume() {
    }

    /**
     * Same AdView lookup as onAdClicked, forwarding the impression as onAdImpression.
     */
    @Override
    public void onImpressionFired(View view) {
        try {
            View adView = f_2.b(view, AdView.class);
            if (adView != null) {
                AdView amazonBanner = (AdView) adView;
                AdListener listener = amazonBanner.getAdListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }
        } catch (RuntimeException e) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute onImpressionFired method during runtime", e);
            EventLogger.logEvent(EventSeverity.ERROR, EventType.EXCEPTION, "Fail to execute onImpressionFired method during runtime in APSAdMobCustomBannerSingleEvent", e);
        }
    }

    /**
     * Entry point from AdMob. If b_2.b returns an entry, failed set means an immediate error and a
     * non-null response means rendering it now. No entry, or an entry without a response, means a
     * fresh bid through loadBannerAd, with serverParameter used as the ad unit id that f_2.n
     * checks.
     */
    @Override
    public void requestBannerAd(@NonNull Context context, @NonNull CustomEventBannerListener listener, @Nullable String serverParameter, @NonNull AdSize size, @NonNull MediationAdRequest mediationAdRequest, @Nullable Bundle customEventExtras) {
        try {
            // customEventExtras is marked nullable; a null bundle throws NullPointerException
            // here, and the catch below reports it through listener.e.
            String requestId = customEventExtras.getString("amazon_custom_event_request_id");
            BidCacheEntry pendingRequest = b_2.b(requestId);
            if (pendingRequest != null) {
                BidResponse dtbResponse = pendingRequest.getResponse();

                if (pendingRequest.failed) {
                    Log.e("APSAdMobCustomBannerSingleEvent", "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class because previous bid requests failure");
                    listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class because previous bid requests failure", "com.amazon.device.ads"));
                    return;
                }

                if (dtbResponse != null) {
                    String slotGroup = customEventExtras.getString("amazon_custom_event_slot_group");
                    // A non-empty slot group such as "g" gives isParallel = true, while null or ""
                    // gives false, which matches the bundle built by loadBannerAd's success
                    // callback.
                    boolean isParallel = !StringUtil.isNullOrEmpty(slotGroup);

                    Bundle bundle = dtbResponse.getBannerBundle(isParallel);
                    this.loadBidBannerAd(context, listener, size, serverParameter, bundle, requestId);
                    return;
                }
            }
            this.loadBannerAd(context, listener, size, customEventExtras, serverParameter);
        } catch (RuntimeException e) {
            Log.e("APSAdMobCustomBannerSingleEvent", "Fail to execute requestBannerAd method during runtime", e);
            EventLogger.logEvent(EventSeverity.FATAL, EventType.EXCEPTION, "Fail to execute requestBannerAd method during runtime in APSAdMobCustomBannerSingleEvent", e);
            listener.e(new AdError(3, "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerSingleEvent class", "com.amazon.device.ads"));
        }
    }

    @Override
    public void setExpectedHeight(int expectedHeight) {
        this.expectedHeight = expectedHeight;
    }

    @Override
    public void setExpectedWidth(int expectedWidth) {
        this.expectedWidth = expectedWidth;
    }
}
