/*
 * Holds a fixed lookup from fragment class names to short screen tags. Each key is the fragment's
 * fully qualified Java class name, taken from the class itself, so moving or renaming a fragment
 * keeps its key in step while its tag stays the same. Lookups match names exactly, so any fragment
 * not listed gets null, and so does a subclass of a listed one.
 */
package app.bootstrap

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.country.FilterGenreFragment
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.player.SleepTimerFragment
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment
import police.scanner.radio.broadcastify.citizen.ui.rate.RateUsFragment
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertDistanceDialogFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsFragment
import police.scanner.radio.broadcastify.citizen.ui.views.ShareDialogFragment

/**
 * Maps fragment class names to short screen tags.
 */
object ScreenTagRegistry {
    @JvmField
    val screenTags: Map<String, String> =
        mapOf(
            AlertsFragment::class.java.name to "alerts",
            AllFragment::class.java.name to "browse_all",
            PopularFragment::class.java.name to "browse_pop",
            NearbyFragment::class.java.name to "browse_near",
            FavoritesFragment::class.java.name to "favorites",
            SettingsFragment::class.java.name to "settings",
            SettingsAlertFragment::class.java.name to "settings_noti",
            SettingsAlertDistanceDialogFragment::class.java.name to "settings_noti_dist",
            SearchFragment::class.java.name to "search_result",
            CountryFragment::class.java.name to "country_filter",
            FilterGenreFragment::class.java.name to "filter_genre",
            FilterLocationFragment::class.java.name to "filter_location",
            PlayerFragment::class.java.name to "player",
            SleepTimerFragment::class.java.name to "timer",
            MiniPlayerFragment::class.java.name to "mini",
            PremiumFragment::class.java.name to "premium",
            RateUsFragment::class.java.name to "rater",
            DebugFragment::class.java.name to "dev",
            ShareDialogFragment::class.java.name to "share",
            RecordingsFragment::class.java.name to "recordings",
        )
}
