/*
 * Finishes a purchase lookup: the set is shared with the earlier in-app query and grows here
 * before it is handed on.
 */
package querylisteners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository

/**
 * The subscription half of a purchase query: adds the subscriptions found to the purchases the
 * in-app half gathered, then hands them all to the repository.
 */
class PurchaseQueryListener(
    private val repository: BillingRepository,
    private val purchases: HashSet<Purchase>,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {
        // Only code 0, BillingResponseCode.OK, adds the subscriptions; on any other code the
        // in-app purchases still reach the repository below.
        if (billingResult.responseCode == 0) purchases.addAll(list)
        repository.handlePurchases(purchases)
    }
}
