package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a full-screen ad. Every load fails with
 * no fill (see {@link MobileAds}), so none is ever shown.
 */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.failWithNoFill("Interstitial", adUnitId, callback::onAdFailedToLoad);
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);
}
