/*
 * Deletes each locally cached purchase whose product id contains "radio.scanner.pro" and whose
 * token matches the given purchase. It then calls countMatchingPurchases. Any exception is logged
 * and not rethrown.
 */
package app.billing

import com.android.billingclient.api.Purchase
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository

class RemoveCancelledSubscriptionJob(
    private val purchase: Purchase,
    private val repository: BillingRepository
) {
    fun run() {
        try {
            for (item in repository.localCacheBillingClient.purchaseDao().getPurchases()) {
                // The substring match is case-sensitive, and the token must match exactly.
                if (item.productId.contains("radio.scanner.pro", false) && item.purchase.purchaseToken == purchase.purchaseToken) {
                    repository.localCacheBillingClient.purchaseDao().delete(item)
                }
            }
            BillingRepository.countMatchingPurchases(repository)
        } catch (e: Exception) {
            AppLog.error(e, "Failed to remove cancelled subscription")
        }
    }
}
