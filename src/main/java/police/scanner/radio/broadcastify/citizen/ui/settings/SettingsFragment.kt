package police.scanner.radio.broadcastify.citizen.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.settings.AppSettings
import app.settings.ThemeMode
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSettingsBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The settings tab. */
class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    val viewModel: SettingsViewModel by viewModels { createViewModelFactory() }

    /** Handles the settings rows; the premium section's restore entry and slot use it too. */
    lateinit var settingsClickListener: View.OnClickListener

    /** Reapplies the theme chosen in AppSettings to this screen's activity. */
    fun refreshTheme() {
        (activity as? AppCompatActivity)?.delegate?.localNightMode = when (AppSettings.getThemeMode()) {
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        val root = inflater.inflate(R.layout.fragment_settings, container, false) as NestedScrollView
        return FragmentSettingsBinding(
            root,
            root.findViewById(R.id.premium_banner),
            root.findViewById(R.id.premium_container),
            root.findViewById(R.id.premium_slot),
        )
    }
}
