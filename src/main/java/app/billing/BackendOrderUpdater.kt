/*
 * Turns a Play purchase into a backend order-update request and posts it on the event bus as an
 * OrderUpdateEvent. It does this at most once per purchase token, using the processedTokens set
 * shared through PurchaseTracker. When subscription details are given, it picks the offer id and
 * the base plan id of the lowest non-zero phase price. The ids come from the purchase and its
 * JSON, and the device ids come from AppSettings.
 */
package app.billing

import android.text.TextUtils
import app.bootstrap.AppContextHolder
import app.support.EventBus
import app.support.PurchaseTracker
import app.events.OrderUpdateEvent
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import logging.AppLog
import org.json.JSONObject
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
import police.scanner.radio.broadcastify.citizen.data.EventConfig
import app.settings.AppSettings

class BackendOrderUpdater(
    private val purchase: Purchase,
    private val subscriptionDetails: ProductDetails?
) {
    fun update() {
        val tracker = PurchaseTracker.instanceLazy.value
        val processedTokens = tracker.processedTokens

        val purchaseJson = JSONObject(purchase.originalJson)
        // A purchase with no product returns before its token is recorded, so a later call can
        // still process it.
        val sku = purchase.products.firstOrNull() ?: return
        val purchaseToken = purchase.purchaseToken

        if (processedTokens.contains(purchase.purchaseToken)) {
            return
        }

        // The token is recorded before the request is built, so any repeat call with the same
        // token returns at the check above.
        processedTokens.add(purchase.purchaseToken)

        val details = subscriptionDetails
        var cheapestOfferId: String? = null
        var cheapestBasePlanId: String? = null

        // Null details leave both ids null. Details with no offers, or with only zero-priced
        // phases, leave them as empty strings.
        if (details != null) {
            cheapestOfferId = ""
            cheapestBasePlanId = ""
            val offers = details.subscriptionOfferDetails
            if (offers != null) {
                // Picks the offer whose pricing phase has the lowest non-zero price
                var minAmount = Long.MAX_VALUE
                for (offer in offers) {
                    val phases = offer.pricingPhases.pricingPhaseList
                    for (phase in phases) {
                        val amount = phase.priceAmountMicros
                        // Zero-priced phases such as free trials are skipped. For example, phases
                        // at 0, 4990000 and 2990000 micros select the offer holding 2990000.
                        if (amount in 1L..<minAmount) {
                            minAmount = amount
                            cheapestOfferId = offer.offerId
                        }
                    }
                }

                // Same scan as above, but it keeps the base plan id of the cheapest phase.
                var basePlanMinAmount = Long.MAX_VALUE
                for (offer in offers) {
                    val phases = offer.pricingPhases.pricingPhaseList
                    for (phase in phases) {
                        val amount = phase.priceAmountMicros
                        if (amount in 1L..<basePlanMinAmount) {
                            basePlanMinAmount = amount
                            cheapestBasePlanId = offer.basePlanId
                        }
                    }
                }
            }
        }

        val packageName = AppContextHolder.appContext.packageName
        val firebaseInstanceId = AppSettings.getString("firebase_instance_id", null)
        val appsflyerId = AppSettings.getString("appsflyer_id", null) ?: ""
        val adId = firebaseInstanceId
        val eventConfig = EventConfig(adId, appsflyerId = appsflyerId)
        val user = 1
        val rawOrderId = purchaseJson.optString("orderId")
        // optString yields an empty string when orderId is absent, and that empty string becomes
        // null here.
        val orderId = rawOrderId.takeIf { !TextUtils.isEmpty(it) }
        val timeMillis = purchaseJson.optLong("purchaseTime")
        val params = BackendUpdateOrderRequestParams(
            user, packageName, null, sku, purchaseToken,
            offerId = cheapestOfferId, basePlanId = cheapestBasePlanId, eventConfig = eventConfig,
            orderId = orderId, purchaseTime = timeMillis
        )
        AppLog.tagged("BackendHelper").log("updateBackendOrder adId:" + eventConfig.appsflyerId)
        EventBus.getInstance().post(OrderUpdateEvent(params, 0))
    }

}
