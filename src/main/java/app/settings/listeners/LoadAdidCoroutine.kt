/*
 * Looks up the device advertising id and publishes it to advertisingId with postValue, which may
 * be called from any thread, so this can run off the main thread.
 */
package app.settings.listeners

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugViewModel

suspend fun DebugViewModel.loadAdvertisingId() {
    try {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplication())
        advertisingId.postValue(adInfo.id)
    } catch (e: Exception) {
        // advertising id unavailable; keep the current value
    }
}
