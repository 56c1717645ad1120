package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdRequest: one request for an ad. */
public class AdRequest {
    /** The request succeeded but the network had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
