/*
 * Receives the result of one interstitial load and reports it to the controller's listener, along
 * with the milliseconds elapsed since start.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.AppLog

class InterstitialLoadHandler(
    val showOnLoad: Boolean,
    val controller: InterstitialAdController,
    val start: Long
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        controller.listener?.onAdLoadFailed(error, System.currentTimeMillis() - start)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AppLog.tag("GuruAds").log("Interstitial onAdLoaded isShow:" + showOnLoad)
        // The callbacks are attached before the ad is stored or shown, so events from the show
        // below already reach the controller.
        interstitialAd.setFullScreenContentCallback(controller)
        interstitialAd.setOnPaidEventListener(controller)
        interstitialAd.apply {
            controller.ad = this
            InterstitialAdController.sharedAd = this
        }
        controller.listener?.onAdLoaded(controller, System.currentTimeMillis() - start)
        // The listener hears of the load before the ad is shown.
        if (showOnLoad) interstitialAd.show(controller.activity)
    }
}
