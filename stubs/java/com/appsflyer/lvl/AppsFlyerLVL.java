package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's licence-check library (not served), which the AppsFlyer SDK calls when
 * present. It asks the Play Store's licensing service, which no device here has, so every check
 * reports that failure.
 */
public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        // Fails at once, on the caller's thread; the library answers asynchronously.
        listener.onLvlFailure(new IllegalStateException("no Play licensing service on this device"));
    }
}
