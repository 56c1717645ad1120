package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.disburseNonConsumableEntitlement

class PurchaseAcknowledger(val manager: BillingRepository, val purchase: Purchase) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only response code 0 acts. Any other result is dropped without logging.
        if (billingResult.responseCode == 0) {
            val context = Job()
            CoroutineScope(context.plus(Dispatchers.IO)).launch { disburseNonConsumableEntitlement(purchase, manager) }
            val productDetailsById = manager.productDetailsLive.value
            // productDetails is null when the details are not loaded yet, the purchase lists no
            // products, or its first product is not in the map. Only the first product is looked
            // up.
            val productDetails: ProductDetails? = if (productDetailsById != null) {
                val products = purchase.products
                products.firstOrNull()?.let { productDetailsById[it] }
            } else null
            // Runs as a separate coroutine from the entitlement disbursement, with no ordering
            // between the two.
            CoroutineScope(Job().plus(Dispatchers.IO)).launch { BackendOrderUpdater(purchase, productDetails).update() }
        }
    }
}
