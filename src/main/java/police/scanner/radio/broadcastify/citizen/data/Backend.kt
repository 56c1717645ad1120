/*
 * Plain data shapes exchanged with the backend: the account that login returns, the device
 * parameter, the order report with its optional offer, plan, analytics ids and purchase time, and
 * the order result. Every field is a val except the account's deviceId, which can be set after the
 * object is built.
 */
package police.scanner.radio.broadcastify.citizen.data

/** The backend account that logging in returns. */
data class BackendAccount(
    val uid: String? = null,
    val accessToken: String? = null,
    var deviceId: String? = null,
)

data class BackendRequestParam(val deviceId: String)

data class EventConfig(val firebaseAppInstanceId: String?, val appsflyerId: String? = null)

/** An order sent to the backend; [productType] 1 is a subscription. */
data class BackendUpdateOrderRequestParams(
    val productType: Int,
    val packageName: String,
    val productId: String?,
    val subscriptionId: String?,
    val token: String,
    val offerId: String? = null,
    val basePlanId: String? = null,
    val eventConfig: EventConfig? = null,
    val orderId: String? = null,
    val purchaseTime: Long? = null,
)

data class BackendOrderResult(val removeTaxPrice: Float? = null, val sandbox: Boolean? = null)
