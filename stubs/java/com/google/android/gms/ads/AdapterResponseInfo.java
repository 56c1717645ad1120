package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo: one ad source's answer. */
public interface AdapterResponseInfo {
    String getAdSourceName();
}
