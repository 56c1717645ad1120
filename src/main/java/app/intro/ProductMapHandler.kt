/*
 * Reacts to a loaded map of product details by checking the SKU currently selected in the billing
 * view model. If that SKU's subscription offers include one with id "freetrial", the SKU is added
 * to the view model's free-trial SKUs. The fragment is then told to refresh the selected SKU. An
 * empty map, or one without the selected SKU, changes nothing.
 */
package app.intro

import com.android.billingclient.api.ProductDetails
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

class ProductMapHandler(
    private val fragment: IntroBPremiumFragment
) : Function1<HashMap<String, ProductDetails>,Unit> {

    override fun invoke(map: HashMap<String, ProductDetails>) {
        val currentSku = fragment.billingViewModel.selectedProductId.value
        if (map.isNotEmpty() && map.containsKey(currentSku)) {
            val offers = map[currentSku]?.subscriptionOfferDetails
            if (offers != null) {
                val offerIds = offers.map {
                    // Offers without an id become empty strings, so they never match "freetrial".
                    it.offerId ?: ""
                }

                // 更新免费试用 SKU
                if (offerIds.contains("freetrial") && !currentSku.isNullOrBlank()) {
                    fragment.billingViewModel.freeTrialSkus.value?.add(currentSku)
                }
                fragment.billingViewModel.selectedProductId.value?.let { fragment.updateSelectedSku(it) }
            }
        }
    }

}
