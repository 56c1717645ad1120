package app.callbacks3

import android.view.View
import app.bootstrap.Analytics
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

class PurchaseClickListener(
    private val fragment: IntroBPremiumFragment
) : View.OnClickListener {

    /**
     * The billing flow starts only when skuDetails is non-null, but tutorial_iap_clk is logged on
     * every click.
     */
    override fun onClick(view: View) {
        fragment.skuDetails?.let {
            val selectedSku = it.sku
            fragment.billingViewModel.skuSelection.value = selectedSku
            fragment.billingViewModel.launchBillingFlow(fragment.requireActivity(), it)
            Analytics.logEvent2("first_open_iap_clk", it.sku)

            val params = mutableMapOf<String, Any>().apply {
                put("product_id", selectedSku)
            }
            Analytics.logEvent2("iap_clk", "first_open", it.sku, params = params)

        }

        Analytics.logEvent2(
            "tutorial_iap_clk",
            null,
            "radio.scanner.pro.p1y"
        )
    }

}
