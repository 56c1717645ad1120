/*
 * On a restore tap, logs the action, asks the app's billing repository to query purchases, and
 * then opens the store's subscription page for this package. The application context is used for
 * both steps, so the cast assumes it is a ScannerApp.
 */
package app.settings.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.bootstrap.Analytics
import app.bootstrap.AppContextHolder
import app.ext.startActivitySafely
import police.scanner.radio.broadcastify.citizen.ScannerApp

class RestorePurchaseClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        Analytics.logAction(
            6,
            "restore_clk",
            null
        )
        // The store is asked for the purchases again; what it finds sets the premium state.
        (AppContextHolder.appContext as ScannerApp).billingRepository.queryPurchases()
        AppContextHolder.appContext.run {
            val url = "https://play.google.com/store/account/subscriptions?package=${packageName}"
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context rather than an activity.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    url
                )
            ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivitySafely(
                intent,
                -1
            )
        }
    }
}
