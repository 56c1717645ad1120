/*
 * Submits a purchase order to the backend on the IO dispatcher and, on Success, reports its
 * revenue to analytics. Reporting needs a non-blank orderId and a non-empty sku, and then either a
 * sandbox result or a positive removeTaxPrice. A qualifying order makes four calls: two ROAS
 * events with identical parameters, a Facebook purchase, and a sub_purchase or iap_purchase event.
 * On Failure the order is reposted with retryCount one higher, the value RetryLimitFilter checks
 * against 5 and OrderEventFlowMapper waits on.
 */
package app.support

import app.bootstrap.Analytics
import app.events.OrderUpdateEvent
import logging.AppLog
import app.common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import police.scanner.radio.broadcastify.citizen.data.BackendOrderResult

internal class OrderUpdateListenerJob(private val event: OrderUpdateEvent, private val helper: BackendHelper) {
    suspend fun run() {
        // A null or non-Resource result makes the cast throw.
        val response = withContext(Dispatchers.IO) {
            OrderUpdateRequest(helper, event).fetch()
        } as Resource<*>

        if (response is Resource.Success) {
            val order = event.order
            // This cast throws if a Success carries null data.
            val result = response.data as BackendOrderResult

            val orderId = order.orderId
            val purchaseTime = order.purchaseTime
            // Declared var because the subscription id may replace it below.
            var sku = order.productId
            val subscriptionSku = order.subscriptionId
            if (!orderId.isNullOrBlank()) {
                // Only productType 1 counts as a subscription; every other value is reported as an
                // in-app purchase.
                val isSubscription = order.productType == 1
                // Subscriptions report the subscription id when present; other orders use it only without a product id
                if (if (isSubscription) subscriptionSku != null else sku == null) {
                    // For example, a subscription with productId "a" and subscriptionId "b"
                    // reports "b". An in-app order with a null productId and subscriptionId "b"
                    // also reports "b", while productId "a" keeps "a".
                    sku = subscriptionSku
                }
                val removeTaxPrice = result.removeTaxPrice
                val sandbox = result.sandbox
                // A null or empty sku skips reporting without any log line.
                if (!sku.isNullOrEmpty()) {
                    AppLog.tag("LogRevenueHelper").d(
                        "logPurchaseEvent isSubscription:$isSubscription sku:$sku orderId:$orderId" +
                            " purchaseTime:$purchaseTime removeTaxPrice:${result.removeTaxPrice}"
                    )
                    // Results that are neither sandbox nor carry a positive price are not reported
                    if (sandbox != true && (removeTaxPrice == null || removeTaxPrice <= 0.0f)) {
                        // For example, sandbox false with removeTaxPrice 0.0 lands here, while
                        // sandbox true with a null price still reports a value of 0.0.
                        AppLog.tag("LogRevenueHelper").i("ignoreInvalidResult $result")
                    } else {
                        AppLog.tag("LogRevenueHelper").i("prepare logRevenue! $result $sku")
                        val orderType = if (isSubscription) "SUB" else "IAP"
                        // A missing purchaseTime is reported as 0.
                        val transTs = purchaseTime ?: 0L
                        // A null sandbox counts as not a test.
                        val isTest = sandbox == true
                        // A null price can only reach this point on a sandbox result, and it
                        // becomes 0.0.
                        val value = removeTaxPrice?.toDouble() ?: 0.0

                        val roas02Params = HashMap<String, Any?>().apply {
                            put("ad_platform", "google_play")
                            put("currency", "USD")
                            put("value", value)
                            put("order_type", orderType)
                            put("order_id", orderId)
                            put("product_id", sku)
                            put("trans_ts", transTs)
                            // In every event below, sandbox is sent as the string "true" or
                            // "false" rather than as a Boolean.
                            put("sandbox", isTest.toString())
                        }
                        Analytics.logEvent("tch_ad_rev_roas_02", null, null, params = roas02Params)

                        // Same keys and values as roas02Params, but built as a separate map so
                        // each event gets its own instance.
                        val roas001Params = HashMap<String, Any?>().apply {
                            put("ad_platform", "google_play")
                            put("currency", "USD")
                            put("value", value)
                            put("order_type", orderType)
                            put("order_id", orderId)
                            put("product_id", sku)
                            put("trans_ts", transTs)
                            put("sandbox", isTest.toString())
                        }
                        Analytics.logEvent("tch_ad_rev_roas_001", null, null, params = roas001Params)

                        val facebookParams = HashMap<String, Any>().apply {
                            put("sandbox", isTest.toString())
                        }
                        // Value and currency go in as arguments, and only the sandbox flag goes in
                        // as a parameter.
                        Analytics.logger.logFacebookPurchase(value, "USD", facebookParams)

                        // Uses the keys platform and revenue where the ROAS events use ad_platform
                        // and value.
                        val purchaseParams = HashMap<String, Any?>().apply {
                            put("platform", "google_play")
                            put("currency", "USD")
                            put("revenue", value)
                            put("product_id", sku)
                            put("order_type", orderType)
                            put("order_id", orderId)
                            put("trans_ts", transTs)
                            put("sandbox", isTest.toString())
                        }
                        val iapEvent = if (isSubscription) "sub_purchase" else "iap_purchase"
                        Analytics.logEvent(iapEvent, null, null, params = purchaseParams)

                        AppLog.tag("LogRevenueHelper").i("reportOrders completed! logRevenue success! $result $sku")
                    }
                }
            }
        } else if (response is Resource.Failure) {
            // The order is kept unchanged, and only the retry count grows.
            val eventCopy = OrderUpdateEvent(event.order, event.retryCount + 1)
            EventBus.getInstance().post(eventCopy)
        }
        // Logged for every response, whatever its type.
        AppLog.tag("BackendHelper").d("addUpdateBackendOrderListener $response")
    }

    class OrderUpdateRequest(private val helper: BackendHelper, private val event: OrderUpdateEvent) {
        suspend fun fetch(): Any? {
            val repository = helper.repository.value
            return repository.submitOrder(event.order)
        }
    }
}
