/*
 * Inserts the given PremiumState into the repository's local cache through its premium-state DAO,
 * in the caller's thread.
 */
package app.billing

import entities.PremiumState
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository

class LocalCacheInsertJob(
    private val repository: BillingRepository,
    private val item: PremiumState
) {
    fun insert() {
        repository.localCacheBillingClient.premiumStateDao().insert(item)
    }
}
