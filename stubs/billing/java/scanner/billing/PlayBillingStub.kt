/*
 * Everything lives in this one object, so purchases from addPurchase last only as long as it does
 * and start empty on each install, while the store keeps a user's purchases on their account.
 */
package scanner.billing

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the Play Store's billing service (com.android.vending's IInAppBillingService), which
 * the billing library binds and which does not exist under Robolectric. It answers the library's
 * binder calls as the store would for a user who pays nothing: billing is supported, the premium
 * subscriptions are served with their prices, every purchase flow ends "user cancelled", and the
 * user owns no purchase unless a test's own call adds one ([addPurchase]). Such a purchase is signed
 * with a key of the stand-in's own, which the app does not hold.
 */
class PlayBillingStub private constructor(private val packageName: String) : Binder() {
    private class Product(val id: String, val name: String, val period: String, val micros: Long)

    private val products = listOf(
        Product("radio.scanner.pro.p1w", "Premium weekly", "P1W", 1_990_000),
        Product("radio.scanner.pro.p1m", "Premium monthly", "P1M", 4_990_000),
        Product("radio.scanner.pro.p1y", "Premium yearly", "P1Y", 29_990_000),
    )

    /** The purchases the user owns: each the store's JSON and its signature. */
    private val owned = CopyOnWriteArrayList<Pair<String, String>>()

    private val key by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }

    /** Makes the user own a paid, renewing subscription to [productId], as a test asks. */
    fun addPurchase(productId: String) {
        val json = JSONObject().put("orderId", "GPA.0000-0000-0000-${owned.size}").put("packageName", packageName)
            .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
            .put("purchaseToken", UUID.randomUUID().toString()).put("quantity", 1).put("autoRenewing", true)
            .put("acknowledged", false).toString()
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(key.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        owned += json to signature
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Codes outside HANDLED go to Binder's default, which returns false for them, while the
        // store would serve the call.
        if (code !in HANDLED) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        data.readInt() // API version
        data.readString() // the caller's package
        // Buy-intent codes fall to the else branch: the store answers OK with an intent whose
        // screen then reports the cancel, but here the cancel comes back at once and no screen
        // opens.
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED, IS_BILLING_SUPPORTED_EXTRA -> OK
            GET_SKU_DETAILS, GET_SKU_DETAILS_EXTRA -> {
                val type = data.readString()
                val ids = readBundle(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val details = products.filter { type == "subs" && it.id in ids }.map(::details)
                Bundle().apply { putInt("RESPONSE_CODE", OK); putStringArrayList("DETAILS_LIST", ArrayList(details)) }
            }
            GET_PURCHASES, GET_PURCHASES_EXTRA -> {
                // The continuation token is never read and none is returned, so every purchase
                // comes in one page, while the store may split a long list.
                val mine = if (data.readString() == "subs") owned.toList() else emptyList()
                Bundle().apply {
                    putInt("RESPONSE_CODE", OK)
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(mine.map { JSONObject(it.first).getString("productId") }))
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(mine.map { it.first }))
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(mine.map { it.second }))
                }
            }
            // The user leaves every purchase flow without paying.
            else -> Bundle().apply { putInt("RESPONSE_CODE", USER_CANCELED); putString("DEBUG_MESSAGE", "User canceled") }
        }
        reply!!.writeNoException()
        if (answer is Bundle) {
            reply.writeInt(1)
            answer.writeToParcel(reply, 0)
        } else {
            reply.writeInt(answer as Int)
        }
        return true
    }

    private fun readBundle(data: Parcel): Bundle? = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    /** The store's product details JSON of a subscription with one base plan at its price. */
    private fun details(p: Product): String = JSONObject().put("productId", p.id).put("type", "subs")
        .put("title", "${p.name} (Police Scanner)").put("name", p.name).put("description", "No ads, every theme")
        .put("packageName", packageName).put("subscriptionOfferDetails", JSONArray().put(
            JSONObject().put("basePlanId", p.period.lowercase()).put("offerIdToken", "token-${p.id}")
                .put("offerTags", JSONArray()).put("pricingPhases", JSONArray().put(
                    JSONObject().put("priceAmountMicros", p.micros).put("priceCurrencyCode", "USD")
                        .put("formattedPrice", "$" + "%.2f".format(p.micros / 1e6)).put("billingPeriod", p.period)
                        .put("recurrenceMode", 1).put("billingCycleCount", 0)
                ))
        )).toString()

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        private const val OK = 0
        private const val USER_CANCELED = 1

        // The transaction codes of the store's billing interface that the library calls here.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_SKU_DETAILS = 2
        private const val GET_BUY_INTENT = 3
        private const val GET_PURCHASES = 4
        private const val GET_BUY_INTENT_EXTRA = 8
        private const val IS_BILLING_SUPPORTED_EXTRA = 10
        private const val GET_PURCHASES_EXTRA = 11
        private const val GET_SKU_DETAILS_EXTRA = 901
        private val HANDLED = setOf(
            IS_BILLING_SUPPORTED, GET_SKU_DETAILS, GET_BUY_INTENT, GET_PURCHASES, GET_BUY_INTENT_EXTRA,
            IS_BILLING_SUPPORTED_EXTRA, GET_PURCHASES_EXTRA, GET_SKU_DETAILS_EXTRA,
        )

        /**
         * Puts the stand-in on the device as the Play Store's billing service, the way the host
         * lets the app bind its playback service.
         */
        fun install(app: Application): PlayBillingStub {
            val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(
                component, IntentFilter("com.android.vending.billing.InAppBillingService.BIND")
            )
            // As on a device, unbinding does not report the service as disconnected.
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
            return PlayBillingStub(app.packageName).also { shadowOf(app).setComponentNameAndServiceForBindService(component, it) }
        }
    }
}
