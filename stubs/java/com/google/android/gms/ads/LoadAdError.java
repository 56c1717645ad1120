package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's LoadAdError: why an ad request brought no ad. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
