/*
 * register saves the token under push_token in AppSettings, then emits it on the app's
 * backendHelper.pushToken stream. The application must be a ScannerApp, or the cast throws.
 */
package push

import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity

/**
 * Takes the messaging service's push token: kept for the alert settings' device sync, and handed
 * to the backend sync, which registers this device with it.
 */
object TokenRegistrar {
    @JvmStatic
    fun register(activity: MainActivity, token: String) {
        AppSettings.putString("push_token", token)
        (activity.application as ScannerApp).backendHelper.pushToken.onNext(token)
    }
}
