package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's OnPaidEventListener: hears what a shown ad earned. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
