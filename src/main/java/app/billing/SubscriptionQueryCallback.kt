/*
 * Handles the result of one purchase query by adding the returned purchases to a shared set. It
 * then checks subscription support. If subscriptions are supported, it starts a "subs" query whose
 * PurchaseQueryListener receives the same repository and set. Otherwise it hands the collected set
 * to handlePurchases now.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import querylisteners.PurchaseQueryListener

/**
 * Both arguments are untyped and get cast to BillingRepository and HashSet<Purchase>. Passing the
 * wrong kind throws ClassCastException.
 */
class SubscriptionQueryCallback(
    private val repository: Any,
    private val purchases: Any
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        val repository = repository as BillingRepository
        val purchases = purchases as HashSet<Purchase>
        when (billingResult.responseCode) {
            // Only response code 0 (OK) adds purchases. Any other code leaves the set as it was,
            // and the flow continues below.
            0 -> {
                if (list != null) {
                    purchases.addAll(list)
                    list.size
                }
            }

            else -> {}
        }

        val client = repository.playStoreBillingClient

        // Subscription feature check
        val result: BillingResult = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        val errorCode = result.responseCode
        // -1 (service disconnected) triggers a reconnect, then falls through so the purchases
        // gathered so far are still handled.
        if (errorCode == -1) {
            repository.reconnectBillingClient()
        } else if (errorCode == 0) {
            repository.playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                PurchaseQueryListener(repository, purchases)
            )
            // Returning here skips handlePurchases, so handling is left to the chained
            // subscription query.
            return
        } else {
            AppLog.warn("isSubscriptionSupported() error: " + result.debugMessage)
        }
        repository.handlePurchases(purchases)
    }
}
