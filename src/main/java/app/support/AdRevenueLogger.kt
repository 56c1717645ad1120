package app.support

import ads.InterstitialAdController
import app.bootstrap.Analytics
import app.bootstrap.AppContextHolder
import app.settings.AppSettings
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import logging.AppLog

/**
 * Ad revenue logging to AppsFlyer and internal analytics.
 *
 * Small amounts are accumulated and only sent to analytics once the running
 * total reaches the threshold.
 */
object AdRevenueLogger {

    /**
     * Logs the revenue to AppsFlyer and adds it to the accumulated revenue.
     */
    fun logAdRevenue(valueMicros: Long, currencyCode: String) {
        // Zero or negative values skip AppsFlyer but still pass through the accumulator below. A
        // negative value lowers the stored total.
        if (valueMicros > 0L) {
            // Micros to currency units: 2_500_000 micros gives 2.5.
            val revenueAmount = valueMicros / 1_000_000.0
            val adUnitId = AppSettings.getString("ad_native_unit_id", null)
                ?: "ca-app-pub-0000000000000000/0000000000"
            val placement = InterstitialAdController.sharedAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: ""

            val additionalParams = hashMapOf<String, Any>(
                "ad_unit" to adUnitId,
                "ad_type" to "NATIVE",
                "placement" to placement,
            )

            // AppsFlyer errors are logged and swallowed so the accumulation below still runs.
            try {
                AppLog.tag("AppsFlyer").d(
                    "Logging ad revenue: $revenueAmount",
                )
                // AppsFlyer 6.13 (the newest served) has no AFAdRevenueData/logAdRevenue: the same
                // revenue goes out as its ad revenue event with the SDK's parameter names.
                additionalParams[AFInAppEventParameterName.AD_REVENUE_NETWORK_NAME] = "ADMOB"
                additionalParams[AFInAppEventParameterName.AD_REVENUE_MEDIATED_NETWORK_NAME] = "google_admob"
                additionalParams[AFInAppEventParameterName.CURRENCY] = currencyCode
                additionalParams[AFInAppEventParameterName.REVENUE] = revenueAmount
                AppsFlyerLib.getInstance().logEvent(AppContextHolder.appContext, "af_ad_revenue", additionalParams)
            } catch (e: Exception) {
                AppLog.e("AppsFlyer", "Error logging ad revenue: $e")
            }
        }

        // Revenue is accumulated until the total reaches 10,000 micros, then reported and reset
        val cumulativeMicros = AppSettings.getLong("ad_cumulative_micros", 0L) + valueMicros
        // 10,000 micros is 0.01 in currency units. For example, a stored 7,000 plus 4,000 reports
        // 0.011 and resets the total to 0.
        if (cumulativeMicros >= 10000L) {
            val baseParams = hashMapOf<String, Any>("ad_platform" to "ADMOB")
            val amount = cumulativeMicros / 1_000_000.0
            val eventParams = LinkedHashMap<String, Any>()
            eventParams.putAll(baseParams)
            eventParams["value"] = amount
            // The accumulated total is labelled USD whatever currencyCode each call passed.
            eventParams["currency"] = "USD"
            Analytics.logEvent("tch_ad_rev_roas_001", null, null, params = eventParams)
            AppLog.tag("LogRevenueHelper").d("logEventValue amount=$amount params:$eventParams")

            val purchaseParams = HashMap<String, Any>()
            purchaseParams["value"] = amount
            purchaseParams["currency"] = "USD"
            purchaseParams["ad_platform"] = "ADMOB"
            Analytics.logger.logFacebookPurchase(amount, "USD", purchaseParams)
            AppLog.tag("LogRevenueHelper").d("logFacebookEvent amount=$amount params:$purchaseParams")

            // Reset happens only after both events are sent. If either throws, the stored total
            // stays as it was.
            AppSettings.putLong("ad_cumulative_micros", 0L)
        } else {
            AppSettings.putLong("ad_cumulative_micros", cumulativeMicros)
        }
        AppLog.tag("LogRevenueHelper")
            .d("logADEvent valueMicros:$valueMicros currencyCode:$currencyCode amount:$cumulativeMicros")
    }
}
