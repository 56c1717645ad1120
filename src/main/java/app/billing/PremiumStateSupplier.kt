/*
 * A zero-argument function that returns the entitlements held in the local billing database of a
 * BillingRepository. It opens that database lazily and stores it on the repository, so later calls
 * reuse it.
 */
package app.billing

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

class PremiumStateSupplier(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Kind 0 reads entitlements from the local billing database, opening it on first use.
     */
    override fun invoke(): Any? = when (kind) {
        else -> {
            // Every kind value takes this branch, and a target that is not a BillingRepository
            // throws ClassCastException.
            val repository = target as BillingRepository
            if (repository.localCacheBillingClient == null) {
                repository.localCacheBillingClient = LocalBillingDb.getInstance(repository.application)
            }
            // The throw is reached only if the property still reads null right after the
            // assignment above.
            val client = repository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            client.entitlementsDao().getEntitlements()
        }
    }
}
