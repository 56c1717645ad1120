/*
 * Routes one untyped callback value by mode. Mode 0 reads it as dynamic link data and logs the
 * link's utm_campaign as a store event while Analytics.logger.installTime is below 120. Any other
 * mode posts a DeviceRegistrationEvent built from a pair of strings to the event bus.
 */
package app.ui.theme

import app.bootstrap.Analytics
import app.support.EventBus
import app.events.DeviceRegistrationEvent
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class DeepLinkHandler : Function1<Any?, Unit> {
    @JvmField
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    override operator fun invoke(value: Any?) {
        // When mode is 0 the argument must be a PendingDynamicLinkData; any other mode needs a Pair of
        // two Strings, or the cast throws.
        when (mode) {
            0 -> invoke(value as PendingDynamicLinkData?)
            else -> invoke(value as kotlin.Pair<*, *>)
        }
    }

    private operator fun invoke(info: PendingDynamicLinkData?) {
        // Null link data, a null link or a missing campaign parameter ends the call without
        // logging.
        info ?: return

        val deepLink = info.link
        deepLink?.let {
            if (Analytics.logger.installTime < 120) {
                val utmCampaign = it.getQueryParameter("utm_campaign")
                utmCampaign?.let { Analytics.logEvent("store", "dlink", it) }
            }
        }
    }

    private operator fun invoke(pair: Pair<*, *>) {
        EventBus.getInstance().post(DeviceRegistrationEvent(pair.first as String, pair.second as String, 0))
    }
}
