/*
 * Starts the AppMonet SDK for MoPub mediation using the "appid" value from the extras map, and
 * reports the outcome to the initialization listener. initializeNetwork sets the static
 * networkInitialized flag only when both the init call and the logging call complete without an
 * exception. isNetworkInitialized exposes that flag, which every instance shares because it is
 * static.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.monet.bidder.AppMonet;
import com.monet.bidder.AppMonetConfiguration;
import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import java.util.Map;

/**
 * Configuration class for the appmonet adapter.
 * 
 * <p>This configuration class handles the initialization of the AppMonet SDK
 * through a {@link #initializeNetwork(Context, Map, OnNetworkInitializationFinishedListener)}
 * call, using the application id found under "appid" in the configuration map.
 */
public class AppMonetAdapterConfiguration extends BaseAdapterConfiguration {

    /**
     * Becomes true only after a successful initializeNetwork run; a later failed run does not
     * clear it, so the listener would still receive success.
     */
    public static boolean networkInitialized;

    public static boolean isNetworkInitialized() {
        return networkInitialized;
    }
    
    @Override
    public String getAdapterVersion() {
        return "1.0.0.0";
    }
    
    @Override
    public String getBiddingToken(Context context) {
        // Returns no bidding token.
        return null;
    }
    
    @Override
    public String getMoPubNetworkName() {
        return "appmonet";
    }
    
    @Override
    public String getNetworkSdkVersion() {
        // Reports the adapter version string as the SDK version instead of asking the AppMonet
        // SDK.
        return getAdapterVersion();
    }

    @Override
    public void initializeNetwork(final Context context, 
                                  Map<String, String> extras, 
                                  final OnNetworkInitializationFinishedListener listener) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(extras);
        
        String appId = extras.get("appid");

        // A missing "appid" key makes get return null, so this check stops the call before init is
        // attempted.
        Preconditions.checkNotNull(appId);

        // Locking on the class serializes concurrent initialization calls that write the shared
        // static flag.
        synchronized (AppMonetAdapterConfiguration.class) {
            try {
                AppMonet.init(context,
                    new AppMonetConfiguration.Builder()
                        .applicationId(appId)
                        .disableBannerListener(true)
                        .build());
                AppMonet.enableVerboseLogging(false);
                
                networkInitialized = true;
            } catch (Exception e) {
                MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,
                        "Initializing AppMonet has encountered an exception.", e);
            }
        }

        // Exceptions inside the lock are logged, not rethrown, so the caller learns of a failure
        // only through ADAPTER_CONFIGURATION_ERROR.
        if (networkInitialized) {
            listener.onNetworkInitializationFinished(AppMonetAdapterConfiguration.class, MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
        } else {
            listener.onNetworkInitializationFinished(AppMonetAdapterConfiguration.class, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

}
