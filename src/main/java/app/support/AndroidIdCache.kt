/*
 * Reads the device's Android ID from secure settings, falls back to system settings when that is
 * empty, and keeps the result in memory so later calls skip the lookup.
 */
package app.support

import android.content.Context
import android.provider.Settings
import android.text.TextUtils

object AndroidIdCache {

    private var cachedAndroidId: String? = null

    var androidId: String?
        get() = cachedAndroidId
        set(value) {
            cachedAndroidId = value
        }

    fun getAndroidId(context: Context?): String? {
        // An empty cached value counts as missing, so a failed lookup stored as "" is retried on
        // the next call.
        if (cachedAndroidId.isNullOrEmpty()) {
            try {
                val resolver = context?.contentResolver
                cachedAndroidId = Settings.Secure.getString(resolver, "android_id").let { secureId ->
                    if (TextUtils.isEmpty(secureId)) {
                        Settings.System.getString(resolver, "android_id")
                    } else {
                        secureId
                    }
                }
            } catch (_: Exception) {
                cachedAndroidId = ""
            }
        }
        return cachedAndroidId
    }
}
