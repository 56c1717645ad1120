/*
 * Reads the popular list's alert page from the remote config; a blank value, including one of only
 * whitespace, gives null rather than an alert.
 */
package police.scanner.radio.broadcastify.citizen.config

import app.config.PremiumConfigs

/** The page the popular list's alert banner opens. */
data class PopularAlert(val uri: String) {
    companion object {
        /** The alert the remote config names under "popular_alert" (the page's URL), or null when it names none. */
        @JvmStatic
        fun fromConfig(): PopularAlert? =
            PremiumConfigs.remoteConfig.getString("popular_alert").takeIf { it.isNotBlank() }?.let(::PopularAlert)
    }
}
