/*
 * Loads one interstitial at a time through an InterstitialAdController and signals through
 * adLoaded when it is ready. The controller field is the load guard: it is set when a load starts,
 * and cleared on load failure, show failure, dismissal, or a premium user at show time. Only after
 * it is cleared can loadAd start another load. The listener methods log each event and pass paid
 * values to the revenue logger.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import ads.InterstitialAdController
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.AppSettings
import app.support.AdRevenueLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import logging.AppLog

/**
 * The main screen's interstitial: loaded once the ads SDK has started, then shown by MainActivity
 * (ViewEventObserver kind 2) as soon as it is ready. A premium user gets none.
 */
class InterstitialAdViewModel : ViewModel(), InterstitialAdController.InterstitialListener {

    /** True while a loaded interstitial waits to be shown. */
    val adLoaded = MutableLiveData(false)

    private var controller: InterstitialAdController? = null

    /** Loads an interstitial, unless one is loading or loaded or the user is premium. */
    fun loadAd(activity: Activity) {
        // The controller stays set from the request until the ad ends, so calls during a load or
        // while an ad waits are ignored.
        if (AppSettings.isPremium() || controller != null) return
        controller = InterstitialAdController(activity, AD_UNIT_ID, null, this).apply { loadAd() }
    }

    /** Shows the loaded interstitial over [activity]; a user who became premium meanwhile sees none. */
    fun show(activity: Activity) {
        val ad = controller?.ad ?: return
        // adLoaded drops to false as soon as a loaded ad is taken, whether or not it is then
        // shown.
        adLoaded.value = false
        // For a premium user the ad is dropped by clearing the controller. A later loadAd call
        // passes the controller check but is then stopped by the premium check.
        if (AppSettings.isPremium()) controller = null else ad.show(activity)
    }

    override fun onAdLoaded(controller: InterstitialAdController, time: Long) {
        AppLog.tag("GuruAds").log("Interstitial loaded in $time ms")
        adLoaded.value = true
    }

    override fun onAdLoadFailed(error: LoadAdError, time: Long) {
        AppLog.tag("GuruAds").warn("Interstitial failed to load in $time ms: ${error.code} ${error.message}")
        // Clearing the controller lets the next loadAd call try again.
        controller = null
    }

    override fun onAdFailedToShow(error: AdError) {
        AppLog.tag("GuruAds").warn("Interstitial failed to show: ${error.code} ${error.message}")
        controller = null
    }

    override fun onAdDismissed() {
        // After dismissal, the next loadAd call may fetch a new interstitial.
        controller = null
    }

    override fun onPaidEvent(adValue: AdValue) = AdRevenueLogger.logAdRevenue(adValue.valueMicros, adValue.currencyCode)

    override fun onAdClicked() = AppLog.tag("GuruAds").log("Interstitial clicked")

    override fun onAdImpression() = AppLog.tag("GuruAds").log("Interstitial impression")

    private companion object {
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}
