/*
 * Accepts a purchase only when its package name is this app's and every product id is in
 * BillingRepository's list; a purchase with no products passes the product part of the check.
 */
package billing

import app.bootstrap.AppContextHolder
import com.android.billingclient.api.Purchase
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository

/** Checks a signed purchase's content: made in this app, for this app's products. */
object PurchaseValidator {
    fun isValid(purchase: Purchase): Boolean =
        purchase.packageName == AppContextHolder.appContext.packageName &&
            purchase.products.all { it in BillingRepository.ProductIds.allProductIds }
}
