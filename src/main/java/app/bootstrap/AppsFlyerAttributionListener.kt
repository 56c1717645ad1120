/*
 * Receives AppsFlyer conversion data and stores attribution details. The campaign always goes to
 * AppSettings. The media source is set as an EventLogger user property for organic installs and
 * saved to AppSettings otherwise. ScannerApp.onAttributionUpdated is then notified, while the
 * other callbacks do nothing.
 */
package app.bootstrap

import com.appsflyer.AppsFlyerConversionListener

import fm.castbox.eventlogger.EventLogger

import app.settings.AppSettings

import java.util.Locale

import police.scanner.radio.broadcastify.citizen.ScannerApp

class AppsFlyerAttributionListener : AppsFlyerConversionListener {
  override fun onAppOpenAttribution(map: Map<String, String>?) {
  }

  override fun onAttributionFailure(message: String?) {
  }

  override fun onConversionDataSuccess(map: Map<String, Any>?) {
    if (map == null) return
    AppSettings.putString(
      "appsflyer_campaign", (map["campaign"] ?: map["af_campaign"])?.toString() ?: "unknown"
    )
    // Lowercased with Locale.ROOT, so "Organic" or "ORGANIC" matches whatever the device locale
    // is.
    val status = map["af_status"]?.toString()?.lowercase(Locale.ROOT)
    if (status == "organic") {
      EventLogger.getInstance().setUserProperty("af_media_source", "organic")
    } else {
      val mediaSource = (map["media_source"] ?: map["af_media_source"])?.toString() ?: "unknow"
      AppSettings.putString("appsflyer_media_source", mediaSource)
    }
    ScannerApp.onAttributionUpdated()
  }

  override fun onConversionDataFail(message: String?) {
  }
}
