/*
 * Loads and keeps the player slot's native ad and logs its events. loadAd builds an AdLoader whose
 * native-ad callback stores the ad in currentAd. Its AdListener forwards failures, clicks and
 * impressions, timed from the request, to adListener, which logs them and reports paid revenue. A
 * bus subscription made with the model sends premium changes to a clearer built with this model.
 * onCleared ends that subscription and destroys the held ad.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ads.adapter.AdPaidEventHandler
import app.events.PremiumChangedEvent
import app.settings.AppSettings
import app.support.AdRevenueLogger
import app.support.EventBus
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import logging.AppLog
import scanner.ui.bind.PremiumAdClearer

/**
 * The ads of the main screen: whether the ads SDK has started, and the player's ad slot, which
 * loads its native ad once it has. A premium user gets none, and becoming premium clears the ad.
 */
class AdViewModel : ViewModel() {

    /** Set once the ads SDK has started (AdsSdkSetup). */
    val sdkInitialized = MutableLiveData(false)

    /** The player's loaded ad, null while there is none. */
    @JvmField
    val currentAd = MutableLiveData<NativeAd?>()

    /**
     * Subscribed when the model is constructed and kept for the model's whole life, until
     * onCleared disposes it.
     */
    private val premiumChanges = EventBus.getInstance().ofEventType(PremiumChangedEvent::class.java)
        .subscribe(PremiumAdClearer(this, 1)::invoke)

    /** What the player's ad does, as the ads SDK reports it. */
    interface Callback {
        fun onPaidEvent(adValue: AdValue)
        fun onAdClicked()
        fun onAdFailedToLoad(error: LoadAdError, time: Long)
        fun onAdImpression()
        fun onAdLoaded(time: Long, ad: Any?)
    }

    /**
     * These callbacks only log or report revenue; none of them changes currentAd.
     */
    val adListener = object : Callback {
        override fun onPaidEvent(adValue: AdValue) = AdRevenueLogger.logAdRevenue(adValue.valueMicros, adValue.currencyCode)
        override fun onAdClicked() = AppLog.tag("GuruAds").log("Player ad clicked")
        override fun onAdFailedToLoad(error: LoadAdError, time: Long) =
            AppLog.tag("GuruAds").warn("Player ad failed to load in $time ms: ${error.code} ${error.message}")
        override fun onAdImpression() = AppLog.tag("GuruAds").log("Player ad impression")
        override fun onAdLoaded(time: Long, ad: Any?) = AppLog.tag("GuruAds").log("Player ad loaded in $time ms")
    }

    /** Loads the player's ad, unless one is loaded or the user is premium. */
    fun loadAd(activity: Activity) {
        // Only a held ad stops a new request. A request still in flight leaves currentAd null.
        if (AppSettings.isPremium() || currentAd.value != null) return
        // A saved unit id takes precedence over the built-in one.
        val unitId = AppSettings.getString("ad_native_unit_id", null) ?: "ca-app-pub-0000000000000000/0000000000"
        AppLog.tag("GuruAds").log("Player ad request")
        // The success and failure callbacks share this start time. For example, a load that
        // finishes at start + 850 ms logs 850.
        val start = System.currentTimeMillis()
        AdLoader.Builder(activity, unitId)
            .forNativeAd { ad ->
                ad.setOnPaidEventListener(AdPaidEventHandler())
                // Premium is checked again when the ad arrives, because the user may have upgraded
                // while the request ran. Such an ad is destroyed and never stored.
                if (AppSettings.isPremium()) ad.destroy() else currentAd.value = ad
                adListener.onAdLoaded(System.currentTimeMillis() - start, ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) =
                    adListener.onAdFailedToLoad(error, System.currentTimeMillis() - start)
                override fun onAdClicked() = adListener.onAdClicked()
                override fun onAdImpression() = adListener.onAdImpression()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun onCleared() {
        premiumChanges.dispose()
        // Destroys the held ad so its resources are released together with the model.
        currentAd.value?.destroy()
    }
}
