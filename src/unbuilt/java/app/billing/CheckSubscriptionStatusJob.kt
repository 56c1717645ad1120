/*
 * Walks the repository's current purchases and looks only at those with a "radio.scanner.pro"
 * product. When any of them is no longer active per SubscriptionUtils, it asks the repository to
 * query purchases again. For active ones, it derives an expiry time from the purchase time plus
 * the product's duration. Exceptions end the check and are logged without their details.
 */
package app.billing

import logging.AppLog
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import java.util.concurrent.TimeUnit

class CheckSubscriptionStatusJob(private val viewModel: BillingViewModel) {
    fun run() {
        val repository = viewModel.repository
        try {
            val activePurchases = repository.purchaseFlow.flow.value
            var needsRefresh = false

            for (purchase in activePurchases) {
                val products = purchase.products

                if (products.isNotEmpty() && products.any { it.contains("radio.scanner.pro", false) }) {
                    // An expired purchase flags a refresh and skips the expiry arithmetic below.
                    if (!SubscriptionUtils.isSubscriptionActive(purchase)) {
                        AppLog.warn("Found expired subscription: ${purchase.products}")
                        needsRefresh = true
                        continue
                    }

                    // Remaining days until expiry are computed but not reported
                    val currentTime = System.currentTimeMillis()
                    val purchaseTime = purchase.c.optLong("purchaseTime")
                    val productId = purchase.products.firstOrNull() ?: ""
                    // For example, a purchaseTime of T with a durationMillis of 2,592,000,000 (30
                    // days) gives T plus 30 days. Ten days later, toDays gives 20.
                    val expiryTime = purchaseTime + SubscriptionUtils.durationMillis(productId)

                    if (currentTime < expiryTime) {
                        TimeUnit.MILLISECONDS.toDays(expiryTime - currentTime)
                    }
                    purchase.products.toString()
                }
            }

            // A single queryPurchases call covers any number of expired purchases.
            if (needsRefresh) {
                repository.queryPurchases()
            }
        } catch (e: Exception) {
            AppLog.info("Operation failed: subscription status check")
        }
    }
}
