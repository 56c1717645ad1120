/*
 * Sets up the Google Mobile Ads SDK for an activity. initialize() must run on the main thread: it
 * applies adMobConfig's test device ids (an empty list when no config is set) as the global
 * request configuration, starts the SDK, then flags sdkInitialized on the attached view model. The
 * companion fields are shared by every initializer instance.
 */
package app.ads.init

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.common.internal.Preconditions
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel

object AdsSdkSetup {

    data class AdMobConfig(val testDeviceIds: List<String> = emptyList())
    data class AmazonConfig(
        val appId: String = "AMAZON_APP_ID",
        val testing: Boolean = false,
        val logging: Boolean = false,
    )

    class AdsInitializer(
        val activity: Activity
    ) {

        companion object {
            var appIdOverride: String? = null
            var adViewModelCallback: AdViewModel.Callback? = null
        }

        var adMobConfig: AdMobConfig? = null
        var amazonConfig: AmazonConfig? = null
        var adViewModelRef: AdViewModel? = null

        fun initialize() {
            Preconditions.checkMainThread("AdsSdk initialize")
            val config = adMobConfig ?: AdMobConfig()
            val builder = RequestConfiguration.Builder()

            val testDeviceIds = config.testDeviceIds
            builder.setTestDeviceIds(testDeviceIds)
            // Set before MobileAds.initialize so the test device ids already apply to the first ad
            // requests.
            MobileAds.setRequestConfiguration(builder.build())

            // Skipped by the SDK when initialization is already running or done.
            MobileAds.initialize(activity)

            // postValue is safe from any thread; nothing is posted when adViewModelRef is null.
            adViewModelRef?.let { it.sdkInitialized.postValue(true) }
        }
    }
}
