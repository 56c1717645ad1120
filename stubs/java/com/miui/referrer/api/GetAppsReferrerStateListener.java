/*
 * Declares the two listener callbacks only.
 */
package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi's GetApps referrer library (not served): only its listener type, which the
 * AppsFlyer SDK's classes implement and the JVM must resolve to load them. The library's client is
 * absent, as on a device without it, so the SDK leaves the GetApps referrer out.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
