package app.ads.init

import app.ui.theme.ConsumerAdapter
import adsutil.AdClientBuilder
import adsutil.DeferredInitTask
import adsutil.InitCallback
import adsutil.InitTask
import adsutil.InspectorCallback
import android.app.Activity
import android.content.Context
import android.os.RemoteException
import androidx.fragment.app.n_2
import listeners.InspectorListener
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.internal.client.zzay
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zzcy
import com.google.android.gms.ads.internal.client.zzel
import com.google.android.gms.ads.internal.client.zzem
import com.google.android.gms.ads.internal.client.zzeu
import com.google.android.gms.ads.internal.client.zzey
import com.google.android.gms.ads.internal.util.client.zzb
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbiq
import com.google.android.gms.internal.ads.zzbko
import com.google.android.gms.internal.ads.zzbuy
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel

object AdsSdkSetup {

    @JvmStatic
    fun openAdInspector(context: Context, listener: InspectorListener?){
        val k = n_2(listener)
        val sdk = zzeu.b()
        synchronized(sdk.h) {
            if (sdk.i == null) {
                sdk.i = AdClientBuilder(zzay.g.b, context).build(context, false) as zzcy
            }
            val client = sdk.i
            if (client != null) {
                sdk.j = k
                try {
                    client.A1(InspectorCallback())
                } catch (e: RemoteException) {
                    zzo.b("Unable to open the ad inspector.")
                    k.a(AdInspectorError(0, "Ad inspector had an internal error.", "", null))
                }
                return
            }
        }
    }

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
        var adViewModelRef: ConsumerAdapter? = null

        fun initialize() {
            Preconditions.e("AdsSdk initialize")
            val config = adMobConfig ?: AdMobConfig()
            val builder = RequestConfiguration.Builder()

            val testDeviceIds = config.testDeviceIds
            val testDevicesList = builder.a
            testDevicesList.clear()
            if (testDeviceIds != null) {
                testDevicesList.addAll(testDeviceIds)
            }
            MobileAds.b(builder.a())

            val sdk = zzeu.b()
            // Skipped when initialization is already running or done.
            run initialization@{
                synchronized(sdk.d) {
                    if (sdk.f) return@initialization
                    if (sdk.g) return@initialization
                    sdk.f = true
                }
                synchronized(sdk.h) {
                    try {
                        if (sdk.i == null) {
                            sdk.i = AdClientBuilder(zzay.g.b, activity).build(activity, false) as zzcy
                        }
                        val client = sdk.i
                        if (client != null) {
                            client.A2(InitCallback(sdk))
                            sdk.i.F2(zzbuy())
                        }
                    } catch (e: RemoteException) {
                        zzo.h(5)
                    }
                    zzbiq.a(activity)
                    if (zzbko.a.c() && zzba.e.c.a(zzbiq.sc)) {
                        zzo.a("Initializing on bg thread")
                        zzb.a.execute(InitTask(sdk, 0))
                    } else if (zzbko.b.c()) {
                        if (zzba.e.c.a(zzbiq.sc)) {
                            zzb.b.execute(DeferredInitTask(sdk, 0))
                        } else {
                            zzo.a("Initializing on calling thread")
                            sdk.a()
                        }
                    } else {
                        zzo.a("Initializing on calling thread")
                        sdk.a()
                    }
                    sdk.a = zzem(activity, AdFormat.INTERSTITIAL)
                    sdk.b = zzey(activity, AdFormat.REWARDED)
                    sdk.c = zzel(activity, AdFormat.APP_OPEN_AD)
                }
            }
            MobileAds.a()

            if (amazonConfig != null) {
                AdRegistration.getInstance("" , activity)
                AdRegistration.setMRAIDSupportedVersions(
                    arrayOf(
                        "1.0",
                        "2.0",
                        "3.0"
                    )
                )
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                AdRegistration.enableTesting(false)
                AdRegistration.enableLogging(false)
            }

            adViewModelRef?.let { (it.value as AdViewModel).sdkInitialized.postValue(true) }
        }
    }
}
