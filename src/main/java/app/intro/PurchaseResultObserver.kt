/*
 * Logs analytics for the result of a purchase made from the intro premium screen, and acts only
 * while the billing view model reports the intro as active. On OK it logs return events for the
 * selected SKU. It then builds a parameter map from the cached product details and purchase list,
 * holding price, currency, a free-trial flag and an optional order id, and logs the success events
 * with it. On FAIL it logs the matching failure events with only the product id.
 */
package app.intro

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.bootstrap.Analytics
import app.billing.ProductDetailsUtil
import app.billing.PurchaseState
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

class PurchaseResultObserver(
    private val fragment: IntroBPremiumFragment  // 传入 Fragment 以访问 billingViewModel
) : Observer<PurchaseState?> {

    override fun onChanged(state: PurchaseState?) {
        // Any state change that arrives while introActive is false is ignored.
        if (fragment.billingViewModel.introActive) {
            // Only OK (paid) and FAIL (cancelled) log events; null and every other state do
            // nothing.
            when (state) {
                PurchaseState.OK -> {
                    val skuId = fragment.billingViewModel.selectedProductId.value
                    // The last argument is 0L for success; the FAIL branch logs the same events
                    // with -1L.
                    Analytics.logEvent("iap_ret", skuId, "first_open", 0L)
                    Analytics.logEvent("tutorial_iap_close", null,
                        "radio.scanner.pro.p1y,radio.scanner.pro.p1m,radio.scanner.pro.p1w")
                    Analytics.logEvent("first_open_iap_ret", skuId, value = 0L)

                    // 没有商品详情时按 USD 39.99 估价
                    val productDetail =
                        fragment.billingViewModel.productDetailsMap.value?.get(skuId)
                    val priceValue: Double
                    val priceCurrencyCode: String
                    // This starts empty so that the fallback branch reports no free trial.
                    var freeTrialPeriod: String = ""
                    if (productDetail != null) {
                        // Micros are converted to currency units; for example, 39990000 micros
                        // gives 39.99.
                        priceValue = ProductDetailsUtil.priceAmountMicros(productDetail) / 1_000_000.0
                        // A missing currency code falls back to USD, the same currency as the
                        // fallback price.
                        priceCurrencyCode = ProductDetailsUtil.priceCurrencyCode(productDetail) ?: "USD"
                        freeTrialPeriod = ProductDetailsUtil.freeTrialPeriod(productDetail) ?: ""
                    } else {
                        priceValue = 39.99
                        priceCurrencyCode = "USD"
                    }
                    // 取第一个匹配 SKU 的购买记录的订单号
                    val orderId = fragment.billingViewModel.purchaseEvents.purchases
                        .value!!
                        .firstOrNull { it.products.firstOrNull() == skuId }
                        ?.let { purchase ->
                            val id = purchase.orderId.takeIf { !TextUtils.isEmpty(it) }
                            // A blank order id becomes null here, so the map below leaves out
                            // order_id.
                            id
                        }

                    val params = mutableMapOf<String, Any>().apply {
                        // skuId may be null, in which case toString stores the text "null" instead
                        // of throwing.
                        put("product_id", skuId.toString())
                        put("value", priceValue)
                        put("currency", priceCurrencyCode)
                        put("type", "subscription")
                        // Any non-empty free-trial period reported by the product details sets
                        // isfree to "1".
                        put("isfree", if (freeTrialPeriod.isEmpty()) "0" else "1")
                        if (!orderId.isNullOrBlank()) put(
                            "order_id",
                            orderId
                        ) // 避免空，避免 null
                    }

                    // Both success events receive the same params map.
                    Analytics.logEvent("tutorial_iap_ret_true", null, skuId, params = params)
                    Analytics.logEvent("iap_ret_true", "first_open", skuId, params = params)
                }

                PurchaseState.FAIL -> {
                    val skuId = fragment.billingViewModel.selectedProductId.value
                    Analytics.logEvent("iap_ret", skuId, "first_open", -1L)
                    Analytics.logEvent("first_open_iap_ret", skuId, value = -1L)

                    // The failure events carry no price, currency or order id, only the SKU.
                    Analytics.logEvent("tutorial_iap_ret_false", null, skuId)
                    val params = mutableMapOf<String, Any>().apply {
                        put("product_id", skuId.toString())
                    }
                    Analytics.logEvent("iap_ret_false", "first_open", skuId, params = params)
                }

                else -> {}
            }
        }
    }
}
