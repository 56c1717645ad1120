/*
 * The settings tab. Every row id in ROWS gets the one SettingsClickListener, and the premium
 * section follows BillingViewModel's premiumState. refreshTheme maps the saved ThemeMode onto the
 * activity's night mode. The tap fields hold the state of the settings label's tap counter between
 * taps.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.scanner.glue.PopularStationsAndPremiumObserver
import app.settings.AppSettings
import app.settings.ThemeMode
import app.settings.listeners.SettingsClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSettingsBinding
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The settings tab. */
class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    /**
     * Both view models are fragment-scoped, so they survive configuration changes and are cleared
     * when this fragment is destroyed.
     */
    val viewModel: SettingsViewModel by viewModels { createViewModelFactory() }
    val billingViewModel: BillingViewModel by viewModels { createViewModelFactory() }

    /** Handles the settings rows; the premium section's restore entry and slot use it too. */
    lateinit var settingsClickListener: View.OnClickListener

    /** When the settings label was last tapped, and how many quick taps came before: 13 open the debug screen. */
    var lastDebugClickTime = 0L
    var debugClickCount = 0

    /** Reapplies the theme chosen in AppSettings to this screen's activity. */
    fun refreshTheme() {
        (activity as? AppCompatActivity)?.delegate?.localNightMode = when (AppSettings.getThemeMode()) {
            // LIGHT forces day, DEFAULT follows the system, and any other mode forces night.
            // Outside an AppCompatActivity the call does nothing.
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        // The cast requires a NestedScrollView root.
        val root = inflater.inflate(R.layout.fragment_settings, container, false) as NestedScrollView
        return FragmentSettingsBinding(
            root,
            root.findViewById(R.id.premium_banner),
            root.findViewById(R.id.premium_container),
            // The slot is the premium-features entry: a tap opens the premium screen.
            root.findViewById(R.id.pro_features),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the rows and the premium observer are wired, since reading the lateinit
        // field earlier would throw.
        settingsClickListener = SettingsClickListener(this)
        // Every ROWS id must exist in this layout; a missing id gives null here and the call
        // throws.
        ROWS.forEach { view.findViewById<View>(it).setOnClickListener(settingsClickListener) }
        // The premium section follows the premium state that billing keeps.
        billingViewModel.premiumState.observe(viewLifecycleOwner, PopularStationsAndPremiumObserver(this, 1))
    }

    private companion object {
        /**
         * A single listener serves all these rows.
         */
        val ROWS = intArrayOf(
            R.id.settings_label, R.id.alerts_settings, R.id.theme, R.id.recordings, R.id.renew, R.id.remove_ads,
            R.id.manage_subscriptions, R.id.rate, R.id.settings_share, R.id.follow_twitter, R.id.contact_us,
            R.id.privacy, R.id.tos,
        )
    }
}
