/*
 * Reports this device's favorite feed ids to the server, then records how many there are as an
 * analytics user property.
 */
package app.data

import app.settings.AppSettings
import app.bootstrap.Analytics
import logging.AppLog

suspend fun DefaultScannerRepository.syncFavorites() {
    // Throws IllegalArgumentException when no device id is stored.
    val deviceId = requireNotNull(AppSettings.getDeviceId())
    val favoriteFeeds = getCachedFavorites()
    val params = mutableMapOf("device_type" to "android", "device_id" to deviceId, "fav_feed_ids" to favoriteFeeds)
    val resp = scannerApi.sendDeviceSync(params)
    if (resp.code == 0) {
        AppLog.debug("Sync favorites feeds done.")
    } else {
        AppLog.error("[syncFavorites] Server api returned error. result: $resp")
    }

    // Runs whether the sync succeeded or failed.
    Analytics.setUserProperty("s_count", favoriteFeeds.count().toString())
}
