/*
 * Loads a Google Mobile Ads interstitial and relays its lifecycle to an optional listener. loadAd
 * hands the request to an InterstitialLoadHandler along with this controller and a start time. On
 * success that handler stores the ad, registers this controller as its full-screen and paid-event
 * callback, and may show it at once. After that, clicks, impressions, dismissals, show failures
 * and paid events arrive here and are passed to the listener unchanged.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import logging.AppLog

class InterstitialAdController(
    val activity: Activity,
    val adUnitId: String,
    val slotId: String?,
    val listener: InterstitialListener?
) : FullScreenContentCallback(), OnPaidEventListener {
    var ad: InterstitialAd? = null
    /**
     * This is a companion field, so each successful load from any controller overwrites it with
     * the newest ad.
     */
    companion object { @JvmField var sharedAd: InterstitialAd? = null }
    fun loadAd(showOnLoad: Boolean = false) {
        // slotId would add the Amazon (APS) request extras, whose adapter is not in the build.
        val builder = AdRequest.Builder()
        AppLog.tag("GuruAds").log("Interstitial request ads!!")
        // Both load outcomes report the milliseconds elapsed since this time.
        val start = System.currentTimeMillis()
        InterstitialAd.load(activity, adUnitId, builder.build(), InterstitialLoadHandler(showOnLoad, this, start))
    }
    override fun onAdClicked() { listener?.onAdClicked() }
    override fun onPaidEvent(adValue: AdValue) { listener?.onPaidEvent(adValue) }
    override fun onAdDismissedFullScreenContent() { listener?.onAdDismissed() }
    override fun onAdFailedToShowFullScreenContent(adError: AdError) { listener?.onAdFailedToShow(adError) }
    override fun onAdImpression() { listener?.onAdImpression() }
    override fun onAdShowedFullScreenContent() {}
    interface InterstitialListener {
        fun onAdLoaded(controller: InterstitialAdController, time: Long)
        fun onAdLoadFailed(error: LoadAdError, time: Long)
        fun onAdFailedToShow(error: AdError)
        fun onAdDismissed()
        fun onPaidEvent(adValue: AdValue)
        fun onAdClicked()
        fun onAdImpression()
    }
}
