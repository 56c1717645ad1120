/*
 * Stores a purchase in the local cache and, for premium ids, grants the entitlement and marks
 * which products can still be bought; the repository's localCacheBillingClient must already be
 * assigned.
 */
package police.scanner.radio.broadcastify.citizen.iap

import app.billing.PremiumState

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun disburseNonConsumableEntitlement(
    purchase: Purchase,
    repository: BillingRepository
) {
    // A purchase can carry several product ids, and each one is handled separately.
    purchase.products.forEach {
        if (it.startsWith("radio.scanner.pro")) {
            val entitlement = PremiumState(
                true,
            )

            // Only this insert is moved to IO; the other database calls run in the caller's
            // context.
            withContext(Dispatchers.IO) {
                repository.localCacheBillingClient.entitlementsDao().insert(entitlement)
            }

            // Because entitled is always true here, buying p1m marks p1m as not purchasable and
            // p1w and p1y as purchasable.
            repository.localCacheBillingClient.productDetailsDao().updateCanPurchase(it, !entitlement.entitled)

            BillingRepository.ProductIds.allProductIds.forEach { i ->
                if (i != it) {
                    repository.localCacheBillingClient.productDetailsDao().updateCanPurchase(i, entitlement.entitled)
                }
            }

                // This runs once for each matching id, so a purchase with several premium ids is
                // inserted several times.
                repository.localCacheBillingClient.purchaseDao()
                    .insert(purchase)


        } else {
            repository.localCacheBillingClient.purchaseDao().insert(purchase)
        }
    }

}
