/*
 * Judges from a cached Purchase alone, with no server call, whether a subscription still entitles.
 * A purchased, auto-renewing subscription always counts; any other purchased one counts only until
 * the period of its first product id runs out.
 */
package billing

import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit

/** The length of a premium subscription, from its product id's period (p1w, p1m, p1y). */
private fun periodMillis(productId: String): Long = TimeUnit.DAYS.toMillis(
    when {
        // Only the suffix matters: an id ending in neither, including the empty id used when
        // products is empty, gets 366 days. A p1m purchase made at time T counts until T plus
        // 2,678,400,000 ms.
        productId.endsWith("p1w") -> 7
        productId.endsWith("p1m") -> 31
        else -> 366
    }
)

/**
 * Whether a cached subscription purchase still entitles: paid, and renewing or within its period.
 */
fun isSubscriptionActive(purchase: Purchase): Boolean =
    purchase.purchaseState == Purchase.PurchaseState.PURCHASED && (purchase.isAutoRenewing ||
        System.currentTimeMillis() < purchase.purchaseTime + periodMillis(purchase.products.firstOrNull().orEmpty()))
