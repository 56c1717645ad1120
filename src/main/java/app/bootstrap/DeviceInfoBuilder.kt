/*
 * Builds a ';'-separated string of URL-encoded key=value fields describing the app and device. Its
 * key names differ from the X-DEVICE-INFO layout (lang, deviceCountryCode), and so does its field
 * order. Here the language comes from the default Locale rather than from SessionHelper. The
 * Android id comes from a private helper that fills AndroidIdCache.androidId on first use, so
 * later calls reuse that value.
 */
package app.bootstrap

import app.ext.getAppVersionName
import app.support.AndroidIdCache
import app.settings.AppSettings
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale

object DeviceInfoBuilder {
    @JvmStatic
    fun buildDeviceInfo(context: android.content.Context): String {
        val sb = StringBuilder()
        val appVersion = context.getAppVersionName()
        // appVersion is the first field and has no leading ';', unlike every later field; the
        // string also ends without a trailing ';'.
        sb.append("appVersion=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(appVersion, "UTF-8") else URLEncoder.encode(appVersion))
        val deviceId = AppSettings.getDeviceId()
        sb.append(";deviceId=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(if (deviceId != null) deviceId else "", "UTF-8")
                else URLEncoder.encode(if (deviceId != null) deviceId else ""))
        val appIdentifier = context.getPackageName()
        sb.append(";appIdentifier=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(appIdentifier ?: "", "UTF-8") else URLEncoder.encode(appIdentifier ?: ""))
        val language = Locale.getDefault().getLanguage()
        sb.append(";lang=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(language ?: "", "UTF-8") else URLEncoder.encode(language ?: ""))
        sb.append(";model=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(Build.MODEL ?: "", "UTF-8") else URLEncoder.encode(Build.MODEL ?: ""))
        sb.append(";brand=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(Build.BRAND ?: "", "UTF-8") else URLEncoder.encode(Build.BRAND ?: ""))
        val country = Locale.getDefault().getCountry()
        sb.append(";deviceCountryCode=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(country ?: "", "UTF-8") else URLEncoder.encode(country ?: ""))
        sb.append(";androidId=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode(getAndroidId(context), "UTF-8") else URLEncoder.encode(getAndroidId(context)))
        sb.append(";deviceType=").append(if (Charset.isSupported("UTF-8"))
            URLEncoder.encode("android", "UTF-8") else URLEncoder.encode("android"))
        return sb.toString()
    }

    // Reads the cached ANDROID_ID, looking it up again while the cache is null or empty
    private fun getAndroidId(context: android.content.Context): String {
        val existing = AndroidIdCache.androidId
        // An empty cached value counts as missing, so a failed lookup stored as '' is retried on
        // the next call.
        if (existing == null || existing.length == 0) {
            var id: String?
            try {
                id = Settings.Secure.getString(context.getContentResolver(), "android_id")
                // TextUtils.isEmpty is true for both null and '', so the System table is consulted
                // in either case.
                if (TextUtils.isEmpty(id)) {
                    id = Settings.System.getString(context.getContentResolver(), "android_id")
                }
            } catch (e: Exception) {
                id = ""
            }
            AndroidIdCache.androidId = id
        }
        // If both lookups return null, null is cached and the caller still gets ''.
        return AndroidIdCache.androidId ?: ""
    }
}
