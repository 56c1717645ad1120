package ads

import android.app.Activity
import android.os.Bundle
import com.amazon.admob_adapter.APSAdMobCustomInterstitialSingleEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.openwrap.AdMobOpenWrapBannerCustomEventAdapter
import com.google.android.gms.ads.AbstractAdRequestBuilder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.ads.zzbsl
import logging.AppLog

/**
 * Loads one interstitial and relays full-screen, click, impression and paid events to listener; a
 * null listener drops them.
 */
class InterstitialAdController(
    val activity: Activity,
    val adUnitId: String,
    val slotId: String?,
    val listener: InterstitialListener?
) : FullScreenContentCallback(), OnPaidEventListener {
    var ad: zzbsl? = null
    /**
     * Holds the most recently loaded ad across all controllers; each successful load overwrites
     * it.
     */
    companion object { @JvmField var sharedAd: zzbsl? = null }
    fun loadAd(showOnLoad: Boolean = false) {
        // A null or blank slotId leaves out the APS request extras.
        val dtbSlots = slotId
        val builder: AbstractAdRequestBuilder<AdRequest.Builder> = AdRequest.Builder()
        if (!dtbSlots.isNullOrBlank()) builder.a(APSAdMobCustomInterstitialSingleEvent::class.java, DTBAdUtil.createAdMobInterstitialRequestBundle(dtbSlots))
        // OpenWrap extras are only attached when parameters were put into the bundle
        val serverParams = Bundle()
        if (!serverParams.isEmpty()) builder.c(AdMobOpenWrapBannerCustomEventAdapter::class.java, serverParams)
        AppLog.tag("GuruAds").log("Interstitial request ads!!")
        // The handler subtracts this start time to report load duration in milliseconds, on both
        // success and failure.
        val start = System.currentTimeMillis()
        InterstitialAd.load(activity, adUnitId, AdRequest(builder), InterstitialLoadHandler(showOnLoad, this, start))
    }
    override fun a() { listener?.onAdClicked() }
    override fun onPaidEvent(adValue: AdValue) { listener?.onPaidEvent(adValue) }
    override fun c() { listener?.onAdDismissed() }
    override fun onAdFailedToShowFullScreenContent(adError: AdError) { listener?.onAdFailedToShow(adError) }
    override fun e() { listener?.onAdImpression() }
    override fun f() {}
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
