/*
 * Re-queries purchases once a day for as long as the calling coroutine scope stays active. The
 * first query comes only after a full 24-hour wait. Any exception ends the loop and is then sorted
 * by kind.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository

class SubscriptionMonitorJob(private val repository: BillingRepository) {
    suspend fun CoroutineScope.monitor() {
        try {
            while (isActive) {
                delay(24 * 60 * 60 * 1000L) // Check every 24 hours
                // Rechecking isActive stops a query from running on a scope that became inactive
                // during the wait.
                if (isActive) repository.queryPurchases()
            }
        } catch (e: Exception) {
            val onError = SubscriptionErrorHandler(0)
            // Cancelling the scope during delay surfaces here as an exception. When its text names
            // JobCancellationException, nothing is logged.
            if (e.toString().contains("JobCancellationException", false)) {
                // ignore
            } else if (e is IllegalStateException) {
                AppLog.warn("State exception during subscription monitoring: ${e.message}")
            } else {
                AppLog.error(e, "Unexpected error during subscription monitoring")
                // Only exceptions other than IllegalStateException and cancellation reach the
                // error handler.
                onError.invoke(e)
            }
        }
    }
}
