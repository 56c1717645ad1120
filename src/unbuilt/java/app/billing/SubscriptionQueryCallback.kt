package app.billing

import androidx.media3.common.AudioAttributes
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzib
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzig
import com.google.android.gms.internal.play_billing.zzil
import com.google.android.gms.internal.play_billing.zziz
import logging.AppLog
import playbilling.BillingLogFactory
import playbilling.PurchasesResponseListener
import playbilling.QueryPurchasesParams
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import querylisteners.PurchaseQueryListener

/**
 * Both arguments are untyped and get cast per role: to BillingRepository and HashSet<Purchase> for
 * purchase responses, and to other types in invoke(). Passing the wrong kind throws
 * ClassCastException.
 */
class SubscriptionQueryCallback(
    private val repository: Any,
    private val purchases: Any
) : PurchasesResponseListener, ListenerSet.Event<AnalyticsListener> {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>?) {
        val repository = repository as BillingRepository
        val purchases = purchases as HashSet<Purchase>
        // Only response code 0 merges the returned purchases into the shared set. Any other code
        // leaves the set unchanged, and the subscription check still runs.
        when (billingResult.responseCode) {
            0 -> {
                if (list != null) {
                    purchases.addAll(list)
                    list.size
                }
            }

            else -> {}
        }

        val client = repository.playStoreBillingClient
        val result: BillingResult

        // Subscription feature check (isFeatureSupported) together with its billing telemetry
        if (!client.isReady()) {
            result = b_2.j
            if (result.responseCode != 0) {
                client.logFailureReason(zzie.SERVICE_CONNECTION_NOT_READY, 5, result)
            } else {
                try {
                    client.logApiSuccess(BillingLogFactory.successLog(5, zzil.BROADCAST_ACTION_UNSPECIFIED))
                } catch (e: Throwable) {
                    zzc.h("BillingClient")
                }
            }
        } else {
            result = if (client.subscriptionsSupported) b_2.i else b_2.l

            if (result.responseCode != 0) {
                // If building the failure log throws, null is passed to logApiFailure.
                val failureLog = try {
                    val logBuilder = zzhx.A()
                    val resultBuilder = zzig.x()
                    val responseCode = result.responseCode
                    resultBuilder.g()
                    zzig.w(resultBuilder.b as zzig, responseCode)
                    val debugMessage = result.debugMessage
                    resultBuilder.g()
                    zzig.t(resultBuilder.b as zzig, debugMessage)
                    resultBuilder.h(zzie.SUBSCRIPTIONS_NOT_SUPPORTED)
                    logBuilder.h(resultBuilder)
                    logBuilder.m(5)
                    val platformBuilder = zziz.t()
                    platformBuilder.g()
                    zziz.s(platformBuilder.b as zziz, 2)
                    val platform = platformBuilder.d() as zziz
                    logBuilder.g()
                    zzhx.w(logBuilder.b as zzhx, platform)
                    logBuilder.d() as zzhx
                } catch (e: Exception) {
                    zzc.h("BillingLogger"); null
                }
                client.logApiFailure(failureLog)
            } else {
                val successLog = try {
                    val logBuilder = zzib.y()
                    logBuilder.g()
                    zzib.x(logBuilder.b as zzib, 5)
                    val platformBuilder = zziz.t()
                    platformBuilder.g()
                    zziz.s(platformBuilder.b as zziz, 2)
                    val platform = platformBuilder.d() as zziz
                    logBuilder.g()
                    zzib.u(logBuilder.b as zzib, platform)
                    logBuilder.d() as zzib
                } catch (e: Exception) {
                    zzc.h("BillingLogger"); null
                }
                client.logApiSuccess(successLog)
            }
        }
        val errorCode = result.responseCode
        // On -1 the client reconnects, and purchases gathered so far are still handled below.
        if (errorCode == -1) {
            repository.reconnectBillingClient()
        } else if (errorCode == 0) {
            // On 0 a subscription query is chained with the same set and this method returns, so
            // handlePurchases is not called here.
            repository.playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.Builder().setProductType("subs").build(),
                PurchaseQueryListener(repository, purchases)
            )
            return
        } else {
            AppLog.warn("isSubscriptionSupported() error: " + result.debugMessage)
        }
        repository.handlePurchases(purchases)
    }

    /**
     * Forwards to DefaultAnalyticsCollector with the constructor arguments recast for the
     * analytics role.
     */
    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.l0(repository as AnalyticsListener.EventTime, purchases as AudioAttributes, listener)
    }
}
