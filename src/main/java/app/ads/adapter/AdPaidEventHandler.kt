package app.ads.adapter

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import app.ads.init.AdsSdkSetup

/**
 * Forwards what a shown ad earned to the ads view model's callback.
 */
class AdPaidEventHandler :
    OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Paid events are dropped when no view-model callback is registered.
        AdsSdkSetup.AdsInitializer.adViewModelCallback?.onPaidEvent(adValue)
    }
}
