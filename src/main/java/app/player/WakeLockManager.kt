/*
 * Keeps the CPU and Wi-Fi awake during playback. It takes a partial wake lock and a
 * high-performance Wi-Fi lock when updateLocks gets true, and releases both when it gets false.
 * Both locks are created lazily through the application context on first use. The isHeld checks
 * keep repeated calls from acquiring or releasing twice, and each lock operation catches its own
 * exceptions, so one failure does not stop the other.
 */
package app.player

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import logging.AppLog

class WakeLockManager(context: Context)  {
    private val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val wakeLockLazy = lazy { powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "playback_wakelock")!! }
    private val wifiLockLazy = lazy { wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "playback_mediawifilock")!! }

    private val wakeLock by wakeLockLazy
    private val wifiLock by wifiLockLazy

    fun updateLocks(isBuffering: Boolean) {
        if (isBuffering) {
            try {
                if (!wakeLock.isHeld)
                    // The 600,000 ms timeout frees the lock after ten minutes even if no false
                    // call arrives. A later true call then takes it again.
                    wakeLock.acquire(600_000L) //no wake locks held forever
            } catch (e: Exception) {
                AppLog.logError(e, "Failed to acquire wakelock.")
            }
            try {
                if (!wifiLock.isHeld)
                    // Unlike the wake lock, the Wi-Fi lock has no timeout and stays held until a
                    // false call.
                    wifiLock.acquire()
            } catch (e: Exception) {
                // Failing to take the wifi lock is ignored
            }
        } else {
            try {
                if (wakeLock.isHeld)
                    wakeLock.release()
            } catch (e: Exception) {
                AppLog.logError(e, "Failed to release wakelock")
            }
            try {
                if (wifiLock.isHeld)
                    wifiLock.release()
            } catch (e: Exception) {
                AppLog.logError(e, "Failed to release wifi lock")
            }
        }
    }
}
