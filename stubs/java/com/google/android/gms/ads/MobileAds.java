package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK (the ad network cannot be reached here). Only the members
 * the app calls: it starts (once) with the request configuration it was given, and every ad request
 * fails, on the main thread as the SDK answers, with the no-fill error; no ad is ever served or
 * shown. Each step goes to the system log under the SDK's tag "Ads".
 */
public final class MobileAds {
    private static final String TAG = "Ads";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static synchronized void initialize(Context context) {
        if (initialized) return;
        initialized = true;
        Log.i(TAG, "Mobile Ads SDK initialized, test devices " + configuration.testDeviceIds);
    }

    /** Answers a request of [format] for [adUnitId]: no ad, as the network has none to give here. */
    public static void failWithNoFill(String format, String adUnitId, Consumer<LoadAdError> onFailure) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        MAIN.post(() -> {
            Log.i(TAG, format + " ad failed to load for " + adUnitId + ": " + error.getCode());
            onFailure.accept(error);
        });
    }
}
