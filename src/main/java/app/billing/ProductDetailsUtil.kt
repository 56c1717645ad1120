/*
 * Pulls price fields out of subscription ProductDetails, always from the first offer's pricing
 * phases. A product with no offers, no first offer or no phase list yields 0 micros and null
 * strings.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

/** Reads a subscription's price from its first offer: the last pricing phase is the price it renews at. */
object ProductDetailsUtil {
    private fun phases(details: ProductDetails) =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()

    /**
     * Example: phases [0 micros for P1W, 4990000 micros for P1M] give 4990000 here, which is 4.99
     * in the currency, while freeTrialPeriod finds P1W.
     */
    fun priceAmountMicros(details: ProductDetails): Long = phases(details).lastOrNull()?.priceAmountMicros ?: 0L

    fun priceCurrencyCode(details: ProductDetails): String? = phases(details).lastOrNull()?.priceCurrencyCode

    fun formattedPrice(details: ProductDetails): String? = phases(details).lastOrNull()?.formattedPrice

    fun subscriptionPeriod(details: ProductDetails): String? = phases(details).lastOrNull()?.billingPeriod

    /** The period of the free phase, or null when the offer has none. */
    fun freeTrialPeriod(details: ProductDetails): String? =
        phases(details).firstOrNull { it.priceAmountMicros == 0L }?.billingPeriod
}
