/*
 * Routes a LiveData value to one of four fragment updates chosen by kind: 0 fills a
 * CountryFragment's station list, 1 shows a MiniPlayerFragment's remaining time in seconds, 2
 * reports purchase results from a PremiumFragment to Analytics, and any other kind refreshes a
 * SearchFragment's adapter. Each branch casts both the fragment and the emitted value, so kind
 * must match the fragment passed in or onChanged throws ClassCastException. The purchase branch
 * reads the fragment's view model (selected product, product details, purchases) and its
 * awaitingPurchase flag, and sets purchaseReported so a success is logged once.
 */
package app.country

import app.bootstrap.Analytics
import app.billing.ProductDetailsUtil
import app.billing.PurchaseState

import android.text.TextUtils

import androidx.lifecycle.Observer

import com.android.billingclient.api.Purchase

import java.util.HashMap

import org.json.JSONObject

import kotlin.math.abs

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

class FragmentLiveDataObserver(val fragment: BaseFragment<*>, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fr = fragment as CountryFragment
                // A null list leaves the current adapter contents untouched.
                val list = t as List<Station>?
                if (list != null) {
                    // The list is applied only when the RecyclerView's adapter is a
                    // StationAdapter; any other adapter, or no binding, is ignored.
                    fr.binding?.recyclerView?.adapter.apply {
                        if (this is StationAdapter) {
                            setList(list)
                        }
                    }
                }
            }
            1 -> {
                val fr = fragment as MiniPlayerFragment
                val remaining = t as Long?

                fr.binding?.apply {
                    // The Long division truncates before abs, so 90500 ms shows 90 and -5000 ms
                    // shows 5.
                    stateView.text = fr.getString(
                        R.string.remain,
                        abs(remaining!! / 1000)
                    )
                }
            }
            2 -> {
                val fr = fragment as PremiumFragment
                val state = t as PurchaseState?
                if (!fr.awaitingPurchase) {
                    return
                }
                when (state) {
                    PurchaseState.OK -> {
                        // Repeated OK emissions for the same purchase return here, so iap_ret and
                        // iap_ret_true are each logged once.
                        if (fr.purchaseReported) {
                            return
                        }
                        fr.purchaseReported = true
                        val productId = fr.viewModel.selectedProductId.value

                        // The last argument is 0L on success, matching -1L in the FAIL branch.
                        Analytics.logEvent(
                            "iap_ret",
                            productId,
                            fr.source,
                            0L
                        )

                        // These defaults are sent only when productDetailsMap has no entry for
                        // productId.
                        var value = 39.99

                        var currency = "USD"
                        var free = ""

                        fr.viewModel.productDetailsMap.value?.get(productId)?.let {
                            // The price arrives in micros, so 4990000 becomes 4.99.
                            value = ProductDetailsUtil.priceAmountMicros(it) / 1E06
                            currency =
                                ProductDetailsUtil.priceCurrencyCode(it)
                                    ?: "USD"
                            free =
                                ProductDetailsUtil.freeTrialPeriod(it) ?: ""
                        }

                        var orderId: String? = null
                        (fr.viewModel.purchaseEvents.purchases.value as Iterable<Purchase>).find {
                            // The first purchase whose first product equals the selected productId
                            // supplies the order id.
                            it.products.firstOrNull() == productId
                        }?.let {
                            val id = JSONObject(it.originalJson).optString(
                                "orderId"
                            )
                            // optString yields an empty string when orderId is absent, which
                            // leaves orderId null.
                            if (!TextUtils.isEmpty(id)) {
                                orderId = id
                            }
                        }

                        // isfree is "1" whenever a free trial period string was found, for example
                        // a non-empty period, and "0" otherwise.
                        val props = mutableMapOf<String, Any>(
                            "product_id" to "$productId",
                            "value" to value,
                            "currency" to currency,
                            "type" to "subscription",

                            "isfree" to if (free.isEmpty()) "0" else "1",
                        )

                        val order = orderId
                        // A blank id such as whitespace is also kept out of the event.
                        if (order != null && !order.isBlank()) {
                            props["order_id"] = order
                        }

                        Analytics.logEvent(
                            "iap_ret_true",
                            fr.source,
                            productId,
                            params = props
                        )

                    }
                    // FAIL does not touch purchaseReported, so each FAIL emission while awaiting
                    // logs both events again.
                    PurchaseState.FAIL -> {
                        Analytics.logEvent(
                            "iap_ret",
                            fr.viewModel.selectedProductId.value,
                            fr.source,
                            -1L
                        )
                        val props = HashMap<String, Any>()
                        // toString turns a null selected product into the text "null".
                        props["product_id"] = fr.viewModel.selectedProductId.value.toString()
                        Analytics.logEvent(
                            "iap_ret_false",
                            fr.source,
                            fr.viewModel.selectedProductId.value,
                            params = props
                        )
                    }
                    else -> {

                    }
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val fr = fragment as SearchFragment
                val data = t as List<Station>?
                if (data != null) {
                    val adapter = fr.adapter
                    // The keyword is set before setList so the rebound rows see the current search
                    // keyword.
                    adapter.keyword = fr.viewModel.keyword
                    // toMutableList hands the adapter its own copy of the emitted list.
                    adapter.setList(data.toMutableList())
                }
            }
        }

    }


}
