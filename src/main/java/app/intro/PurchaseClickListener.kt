/*
 * Handles the intro premium screen's purchase button. A click records the chosen product in the
 * fragment's billingViewModel, starts billing through it and logs analytics events.
 */
package app.intro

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
            val selectedSku = it.productId
            // The product ID is stored before billing launches so that PurchaseResultObserver can
            // read it from selectedProductId when it logs the result.
            fragment.billingViewModel.selectedProductId.value = selectedSku
            fragment.billingViewModel.launchBillingFlow(fragment.requireActivity(), it)
            Analytics.logEvent("first_open_iap_clk", it.productId)

            val params = mutableMapOf<String, Any>().apply {
                put("product_id", selectedSku)
            }
            Analytics.logEvent("iap_clk", "first_open", it.productId, params = params)

        }

        // This event always carries a fixed product ID, whatever product was selected.
        Analytics.logEvent(
            "tutorial_iap_clk",
            null,
            "radio.scanner.pro.p1y"
        )
    }

}
