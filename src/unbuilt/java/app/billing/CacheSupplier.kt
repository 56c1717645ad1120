package app.billing

import com.inmobi.media.Ce
import com.inmobi.media.U_2
import com.inmobi.media.xj

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

class CacheSupplier(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Kind 0 reads entitlements from the local billing database, opening it on first use. Other
     * kinds forward target to static calls on its own type.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val repository = target as BillingRepository
            if (repository.localCacheBillingClient == null) {
                repository.localCacheBillingClient = LocalBillingDb.getInstance(repository.application)
            }
            val client = repository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            client.entitlementDao().getEntitlements()
        }
        1 -> Ce.b(target as Ce)
        2 -> U_2.b(target as U_2)
        else -> xj.b(target as xj)
    }
}
