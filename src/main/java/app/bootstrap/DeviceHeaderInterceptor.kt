/*
 * Stamps each outgoing request with app and device identification headers, then routes the result
 * through NetworkModule helpers. X-APP-ID, X-DEVICE-ID and X-ACCESS-TOKEN carry single values.
 * X-DEVICE-INFO packs fifteen key=value fields into one string, read from AppSettings,
 * SessionHelper, AndroidIdCache, the default locale and time zone, and Build. Because
 * builder.header replaces rather than appends, any same-named header already on the request is
 * overwritten. A successful response goes to parseResponseBody and a non-2xx one to wrapHttpError.
 * An exception thrown by proceed or by those helpers goes to buildErrorResponse.
 */
package app.bootstrap

import app.ext.getAppVersionName
import app.support.AndroidIdCache
import app.support.SessionHelper
import app.settings.AppSettings
import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale

class DeviceHeaderInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceId = AppSettings.getDeviceId()
        val currentAccount = AppSettings.getCurrentAccount()
        // With no current account the token header is still sent, with an empty value.
        val accessToken = currentAccount?.accessToken ?: ""
        val appId = "YOUR_APP_ID"
        
        var request = chain.request()
        val builder = request.newBuilder()
        
        val appIdentifier = context.packageName
        
        // X-APP-ID header
        builder.header("X-APP-ID", appId)
        
        // X-DEVICE-ID header
        builder.header("X-DEVICE-ID", deviceId)
        
        // X-DEVICE-INFO header: ";"-separated, URL-encoded key=value fields
        val deviceInfo = StringBuilder()
        
        // appIdentifier
        deviceInfo.append("appIdentifier=")
        // Each value is URL-encoded, so a ';' or '=' inside it becomes %3B or %3D and cannot break
        // the field layout; spaces become '+', so a model of 'Model X 2' is sent as 'Model+X+2'.
        // Every Java platform must support UTF-8, so the one-argument, default-charset branch is
        // reached only if that check fails.
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(appIdentifier ?: "", "UTF-8") else URLEncoder.encode(appIdentifier ?: ""))
        
        // appVersion
        deviceInfo.append(";appVersion=")
        val appVersion = context.getAppVersionName()
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(appVersion, "UTF-8") else URLEncoder.encode(appVersion))
        
        // deviceType (android)
        deviceInfo.append(";deviceType=")
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode("android", "UTF-8") else URLEncoder.encode("android"))
        
        // deviceCountry
        deviceInfo.append(";deviceCountry=")
        val country = Locale.getDefault().country
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(country ?: "", "UTF-8") else URLEncoder.encode(country ?: ""))
        
        // deviceId
        deviceInfo.append(";deviceId=")
        // Reads the device id a second time rather than reusing deviceId, and maps null to an
        // empty field.
        val infoDeviceId = AppSettings.getDeviceId()
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(infoDeviceId ?: "", "UTF-8") else URLEncoder.encode(infoDeviceId ?: ""))
        
        // deviceVersion
        deviceInfo.append(";deviceVersion=")
        val version = android.os.Build.VERSION.RELEASE
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(version ?: "", "UTF-8") else URLEncoder.encode(version ?: ""))
        
        // locale
        deviceInfo.append(";locale=")
        // Locale.toString joins language and country with an underscore, e.g. 'en_US', and the
        // underscore survives encoding.
        val locale = Locale.getDefault().toString()
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(locale ?: "", "UTF-8") else URLEncoder.encode(locale ?: ""))
        
        // language
        deviceInfo.append(";language=")
        val language = SessionHelper.language
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(language ?: "", "UTF-8") else URLEncoder.encode(language ?: ""))
        
        // timezone
        deviceInfo.append(";timezone=")
        // Zone ids contain '/', which encodes as %2F, so 'Europe/Paris' becomes 'Europe%2FParis'.
        val timezone = java.util.TimeZone.getDefault().id
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(timezone ?: "", "UTF-8") else URLEncoder.encode(timezone ?: ""))
        
        // brand
        deviceInfo.append(";brand=")
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(Build.BRAND ?: "", "UTF-8") else URLEncoder.encode(Build.BRAND ?: ""))
        
        // model
        deviceInfo.append(";model=")
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(Build.MODEL ?: "", "UTF-8") else URLEncoder.encode(Build.MODEL ?: ""))
        
        // androidId
        deviceInfo.append(";androidId=")
        val androidId = AndroidIdCache.getAndroidId(context)
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(androidId ?: "", "UTF-8") else URLEncoder.encode(androidId ?: ""))
        
        // localTime (yyyy-MM-dd-HH-mm-ss format)
        deviceInfo.append(";localTime=")
        // Locale.US keeps the digits ASCII whatever the device locale is; URL encoding leaves the
        // dashes as they are.
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
        val localTime = dateFormat.format(java.util.Date())
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(localTime ?: "", "UTF-8") else URLEncoder.encode(localTime ?: ""))
        
        // ug - one character of androidId, lowercased; "0" when androidId is empty
        deviceInfo.append(";ug=")
        val ugAndroidId = AndroidIdCache.getAndroidId(context)
        // For example, an androidId starting with 'F' yields 'f', while both a null and an empty
        // id yield '0'.
        val ugValue = if (ugAndroidId != null && ugAndroidId.isNotEmpty()) {
            Character.toLowerCase(ugAndroidId.first()).toString()
        } else {
            "0"
        }
        deviceInfo.append(if (Charset.isSupported("UTF-8")) URLEncoder.encode(ugValue, "UTF-8") else URLEncoder.encode(ugValue))
        
        // pushType (FCM for Android)
        deviceInfo.append(";pushType=FCM;")
        
        builder.header("X-DEVICE-INFO", deviceInfo.toString())
        
        // X-ACCESS-TOKEN header
        builder.header("X-ACCESS-TOKEN", accessToken)
        
        request = builder.build()
        
        return try {
            val response = chain.proceed(request)
            if (response.isSuccessful) {
                NetworkModule.parseResponseBody(response)
            } else {
                NetworkModule.wrapHttpError(response)
            }
        } catch (e: Exception) {
            NetworkModule.buildErrorResponse(e, request)
        }
    }
}
