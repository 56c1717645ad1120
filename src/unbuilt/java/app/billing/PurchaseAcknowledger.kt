package app.billing

import catalog.ProductEntry

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import coroutines.CoroutineBuilders
import coroutines.DispatcherDefaults
import coroutines.JobFactory
import coroutines.ScopeFactory

import dispatch.IoDispatcher

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.DisburseEntitlement

class PurchaseAcknowledger(val manager: BillingRepository, val purchase: Purchase) {
    fun onAcknowledged(billingResult: BillingResult) {
        // Only response code 0 acts. Any other result is dropped without logging.
        if (billingResult.responseCode == 0) {
            val context = JobFactory.newJob()
            val defaultDispatcher = DispatcherDefaults.defaultDispatcher
            CoroutineBuilders.launch(ScopeFactory.create(context.plus(IoDispatcher.instance)), null, null, DisburseEntitlement(purchase, manager, null), 3)
            val value = manager.productDetailsData.value
            // The tracker is null when product details are not loaded yet, the purchase lists no
            // products, or its first product is not in the map. Only the first product is looked
            // up.
            val tracker: ProductEntry? = if (value != null) {
                val products = purchase.products
                products.firstOrNull()?.let { value[it] }
            } else null
            // Runs as a separate coroutine from the entitlement disbursement, with no ordering
            // between the two.
            CoroutineBuilders.launch(ScopeFactory.create(JobFactory.newJob().plus(IoDispatcher.instance)), null, null, BackendOrderUpdater(purchase, tracker, null), 3)
        }
    }
}
