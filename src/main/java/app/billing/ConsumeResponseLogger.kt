/*
 * Logs the outcome of each purchase consume that the Play Billing client reports. Response code 0
 * (BillingResponseCode.OK) logs the purchase token, and any other code logs the billing result's
 * debug message. No other state changes.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

import logging.AppLog

/**
 * Handles the result of consuming a purchase.
 */
class ConsumeResponseLogger : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Only purchases without products are consumed, and they grant nothing: response code 0 is
        // only logged. Any other code logs the debug message.
        if (billingResult.responseCode == 0) {
            AppLog.logMessage("Consumed purchase $purchaseToken")
        } else {
            AppLog.logMessage(billingResult.debugMessage)
        }
    }
}
