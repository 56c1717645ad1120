package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ResponseInfo: which ad source served a loaded ad. */
public interface ResponseInfo {
    AdapterResponseInfo getLoadedAdapterResponseInfo();
}
