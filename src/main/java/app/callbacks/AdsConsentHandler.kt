/*
 * Handles both the end of consent gathering and consent form load failures in one class. After
 * gathering, it checks the MainActivity's consent manager. When ads are allowed, it reports GDPR
 * consent to AppsFlyer. For non-premium users it then resolves the Android ID, builds the test
 * device list and starts the ad SDKs through AdsInitializer. Form load failures go to GdprHelper.
 */
package app.callbacks

import app.ads.init.AdsSdkSetup
import android.provider.Settings
import android.text.TextUtils
import app.bootstrap.Analytics
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import app.support.AndroidIdCache
import app.support.DeviceUtils
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import app.settings.AppSettings

/**
 * Shared callback; which member is used depends on the object it was created with.
 */
class AdsConsentHandler(val activity: Any) :
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentRequest.GatheringCompleteListener {

    override fun onConsentGatheringComplete(formError: FormError?) {
        // Throws ClassCastException unless the handler was built with a MainActivity.
        val activity = activity as MainActivity
        // A form error is only logged; the steps below still run when canRequestAds is true.
        formError?.let { error ->
            AppLog.warn("GDPR: Consent gathering failed: ${error.message}")
        }
        if (activity.consentManager.canRequestAds) {
            try {
                // Reports a GDPR user with both consent flags set; a failure is logged and does
                // not stop ad setup.
                AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent.forGDPRUser(true, true))
            } catch (e: Exception) {
                AppLog.error(e, "GDPR: Failed to notify AppsFlyer")
            }
        }
        if (activity.consentManager.canRequestAds) {
            val adVM = activity.adViewModelLiveData.value as AdViewModel
            if (AppSettings.isPremium()) {
                AppLog.info("ADs disabled for premium user.")
            } else {
                val cachedId = AndroidIdCache.androidId
                // An empty cached value counts as missing, so an earlier failed lookup that stored
                // an empty string is retried.
                if (cachedId == null || cachedId.isEmpty()) {
                    var androidId: String?
                    try {
                        val contentResolver = activity.contentResolver
                        androidId = Settings.Secure.getString(contentResolver, "android_id")
                        // Falls back to the system table when the secure one yields null or empty.
                        if (TextUtils.isEmpty(androidId)) {
                            androidId = Settings.System.getString(contentResolver, "android_id")
                        }
                    } catch (e: Exception) {
                        androidId = ""
                    }
                    AndroidIdCache.androidId = androidId
                }
                val deviceId = AndroidIdCache.androidId
                val useForTesting = AppSettings.getBoolean("debug_mode", false) ||  AppSettings.getBoolean("ad_inspector_test_device_registration_pending", false)
                // The hashed own ID joins the test list only in debug mode or while test
                // registration is pending, and only if it is not blank; distinct() drops a
                // duplicate.
                val myTestDeviceIds = DeviceUtils.TEST_DEVICE_HASHES.let { baseIds ->
                    val resolved = DeviceUtils.normalizeDeviceIds(baseIds)
                    if (deviceId != null && !deviceId.isBlank() && useForTesting) {
                        (resolved + DeviceUtils.hashAndroidId(deviceId)).distinct()
                    } else {
                        resolved
                    }
                }
                try {
                    val initializer = AdsSdkSetup.AdsInitializer(activity)
                    initializer.adMobConfig = AdsSdkSetup.AdMobConfig(myTestDeviceIds)
                    initializer.amazonConfig = AdsSdkSetup.AmazonConfig()
                    initializer.adViewModelRef = adVM
                    // The callback is set on the companion rather than on this instance, before
                    // initialize() runs.
                    AdsSdkSetup.AdsInitializer.adViewModelCallback = adVM.adListener
                    initializer.initialize()
                    // Any exception in setup skips this event and is only logged.
                    Analytics.logEvent("bads_load", "player", AdsSdkSetup.AdsInitializer.appIdOverride)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        }
    }


    override fun onConsentFormLoadFailure(e: FormError) {
        // Here the held object must implement ConsentRequest rather than be a MainActivity.
        GdprHelper.onFormLoadFailed(activity as ConsentRequest, e)
    }

}
