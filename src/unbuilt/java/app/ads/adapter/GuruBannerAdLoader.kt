/*
 * Loads an AdMob banner for a mediation request and hands it back as a native ad whose view is a
 * container holding the banner. The constructor inflates the container, creates the AdView and
 * builds one AdRequest, adding partner extras only when the server parameters supply them. loadAd
 * then wires the view and a listener and starts the load. The listener's callbacks move loadState
 * forward by compare-and-set, so load, failure and impression are each reported at most once.
 * Results go both to the mediation callbacks and to the shared view model callback on
 * AdsInitializer.
 */
package app.ads.adapter

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.amazon.admob_adapter.APSAdMobCustomBannerSingleEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.openwrap.AdMobOpenWrapBannerCustomEventAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.internal.client.zzbu
import com.google.android.gms.ads.internal.client.zzek
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import guru.ads.admob.adapter.GuruAdMobParams
import java.util.concurrent.atomic.AtomicInteger
import logging.AppLog
import app.ads.init.AdsSdkSetup.AdsInitializer

class GuruBannerAdLoader(
    context: Context, val serverParams: GuruAdMobParams,
    val mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) : AdListener() {

    val adContainer: FrameLayout
    val adView: AdView
    val adRequest: AdRequest
    // 0 = loading, 1 = loaded, 2 = impression recorded, 3 = failed.
    val loadState: AtomicInteger = AtomicInteger(0)

    /**
     * Set only from the onSuccess result in the loaded callback; it stays null before that or
     * after a failure, and then every ?. forward does nothing.
     */
    var mediationCallback: MediationNativeAdCallback? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        adContainer =
            inflater.inflate(R.layout.guru_adapter_mrec_ad_container, null, false) as FrameLayout
        adView = AdView(context)
        val builder = AdRequest.Builder()
        // Amazon extras are added only for a non-blank slot id, with the bundle built for a 300 by
        // 250 size.
        val amazonSlotId = serverParams.amzSlotId
        if (!amazonSlotId.isNullOrBlank()) {
            builder.a(
                APSAdMobCustomBannerSingleEvent::class.java,
                DTBAdUtil.createAdMobBannerRequestBundle(amazonSlotId, 300, 250),
            )
        }
        // A timeout of 5 is copied into the extras as network_timeout=5; null, 0 or negative
        // values add nothing.
        val pmTimeout = serverParams.pmRequestTimeoutInSecond
        if (pmTimeout != null && pmTimeout > 0) {
            val extra = Bundle()
            extra.putInt("network_timeout", pmTimeout)
            builder.c(
                AdMobOpenWrapBannerCustomEventAdapter::class.java,
                extra,
            )
        }
        // Built once here and reused for the first load and for every reload after a click.
        this.adRequest = AdRequest(builder)
    }

    /**
     * Call once: calling again while adView is still in the container adds a view that already has
     * a parent, and Android throws IllegalStateException.
     */
    fun loadAd() {
        val unitId = serverParams.admobUnitId ?: ""
        adView.setAdUnitId(unitId)
        // Writes the unit id into shared state on AdsInitializer, so the last loader to start
        // overwrites any earlier value.
        AdsInitializer.appIdOverride = unitId
        adView.setAdSize(AdSize.j)
        adView.setOnPaidEventListener(AdPaidEventHandler())
        adContainer.addView(adView)
        // One start time serves both load and failure durations; a banner that loads 450 ms later
        // reports end - start = 450.
        val start = System.currentTimeMillis()
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                // Clicks are forwarded only after an impression has moved the state to 2.
                if (loadState.get() == 2) {
                    AppLog.tag("GuruAds").log("[Guru] onAdClicked")
                    mediationCallback?.g()
                    AdsInitializer.adViewModelCallback?.onAdClicked()
                    // Reload the banner after a click unless a load is already running.
                    var isLoading = false
                    val client: zzek = adView.a
                    try {
                        // The result of G() on the client's manager is taken as the loading flag;
                        // a null manager or a RemoteException leaves it false, so the banner
                        // reloads.
                        val manager: zzbu? = client.i
                        if (manager != null) {
                            isLoading = manager.G()
                        }
                    } catch (e: RemoteException) {
                        zzo.g("#007 Could not call remote method.", e)
                    }
                    if (!isLoading) {
                        adView.loadAd(adRequest)
                    }
                }
            }

            // Tears down the banner and reports the close.
            override fun b() {
                adContainer.removeAllViews()
                adView.a()
                mediationCallback?.onAdClosed()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                val responseInfo = adError.e
                // Only the first failure while the state is still 0 is reported; a failure after a
                // load, or a second failure, is dropped.
                if (loadState.compareAndSet(0, 3)) {
                    AppLog.tag("GuruAds").log("[Guru] onAdFailedToLoad(${responseInfo?.a()}): ${responseInfo?.b}")
                    mediationAdLoadCallback.onFailure(adError)
                    val end = System.currentTimeMillis()
                    AdsInitializer.adViewModelCallback?.onAdFailedToLoad(adError, end - start)
                }
            }

            // Moves the state from 1 to 2 once and reports the impression; if no load came first,
            // it does nothing.
            override fun d() {
                if (loadState.compareAndSet(1, 2)) {
                    AppLog.tag("GuruAds").log("[Guru] onAdImpression")
                    mediationCallback?.f()
                    AdsInitializer.adViewModelCallback?.onAdImpression()
                }
            }

            // Runs only from state 0, so a reload after a click, which leaves the state at 2,
            // reports neither a new load nor a failure.
            override fun e() {
                if (loadState.compareAndSet(0, 1)) {
                    AppLog.tag("GuruAds").log("[Guru] onAdLoaded")
                    // The container is stored in the mapper before onSuccess, and the callback
                    // that onSuccess returns is kept for later events.
                    val unifiedMrecAd = GuruNativeAdMapper()
                    unifiedMrecAd.a = "Guru Ads"
                    unifiedMrecAd.c = "Guru Native To MRect ${adContainer.javaClass.name}"
                    unifiedMrecAd.f = "GURU"
                    unifiedMrecAd.m = adContainer
                    unifiedMrecAd.k = false
                    unifiedMrecAd.q = true
                    unifiedMrecAd.p = true
                    mediationCallback = mediationAdLoadCallback.onSuccess(unifiedMrecAd)
                    val end = System.currentTimeMillis()
                    AdsInitializer.adViewModelCallback?.onAdLoaded(end - start, null)
                }
            }

            override fun f() {
                // Like clicks, opens pass through only in state 2.
                if (loadState.get() == 2) {
                    AppLog.tag("GuruAds").log("[Guru] onAdOpened")
                    mediationCallback?.onAdOpened()
                }
            }
        })
        adView.loadAd(adRequest)
    }
}
