package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdListener: the events of an ad request and its ad. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
