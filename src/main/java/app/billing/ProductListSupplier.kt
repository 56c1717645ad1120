/*
 * A zero-argument function that returns the premium product rows from the local billing database,
 * reached through a BillingRepository and opened on the first call.
 */
package app.billing

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

/**
 * Kind 0 reads the premium products from the local billing database. A target of the wrong type
 * throws ClassCastException.
 */
class ProductListSupplier(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Every kind value takes the else branch, so kind never changes the result.
     */
    override fun invoke(): Any? = when (kind) {
        else -> {
            val billingRepository = target as BillingRepository
            // Opens the local billing database on first use and caches it on the repository for
            // later calls.
            if (billingRepository.localCacheBillingClient == null) {
                billingRepository.localCacheBillingClient = LocalBillingDb.getInstance(billingRepository.application)
            }
            // The throw is reached only if the property still reads null right after being
            // assigned above.
            val localCache = billingRepository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            localCache.productDetailsDao().getProducts()
        }
    }
}
