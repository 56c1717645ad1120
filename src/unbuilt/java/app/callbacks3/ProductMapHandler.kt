package app.callbacks3

import B.h_2
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

/**
 * When the product map holds the selected SKU, this records free-trial availability and pushes the
 * selected SKU back to the fragment.
 */
class ProductMapHandler(
    private val fragment: IntroBPremiumFragment
) : Function1<HashMap<String, h_2>,Unit> {

    override fun invoke(map: HashMap<String, h_2>) {
        val currentSku = fragment.billingViewModel.selectedSku.value
        if (map.isNotEmpty() && map.containsKey(currentSku)) {
            val offers = map[currentSku]?.i
            if (offers != null) {
                val pricingTags = offers.map {
                    it.b ?: ""
                }

                // 更新免费试用 SKU
                if (pricingTags.contains("freetrial") && !currentSku.isNullOrBlank()) {
                    fragment.billingViewModel.freeTrialSkus.value?.add(currentSku)
                }
                fragment.billingViewModel.selectedSku.value?.let { fragment.updateSelectedSku(it) }
            }
        }
    }

}
