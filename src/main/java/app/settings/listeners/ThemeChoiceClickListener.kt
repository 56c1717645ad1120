/*
 * Applies the choice from the theme dialog, whose items are dark, light and default in that order.
 * Dark (index 0) is open to everyone. Light (index 1) and default (any other index) need premium;
 * without it the user is sent to the purchase screen tagged theme and the stored mode stays as it
 * was. An applied choice is stored with setThemeMode, the fragment refreshes, and
 * AppCompatDelegate gets the matching app-wide night mode.
 */
package app.settings.listeners

import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.settings.AppSettings
import app.settings.ThemeMode
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsFragment

class ThemeChoiceClickListener(
    val fragment: SettingsFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which != 0) {
            if (which != 1) {
                // Without premium: navigate, dismiss and return, so none of the theme steps below
                // run.
                if (!AppSettings.isPremium()) {
                    fragment.findNavController().navigate(
                        R.id.inapp_pager_layout,
                        bundleOf("key_from" to "theme")
                    )
                    dialog.dismiss()
                    return
                }

                val newTheme = ThemeMode.DEFAULT
                AppSettings.setThemeMode(newTheme)
                fragment.refreshTheme()

                // With newTheme DEFAULT the first two tests fail and the SDK check decides: API 29
                // (Q) and later follow the system setting, older versions use the battery saver
                // based mode.
                if (newTheme === ThemeMode.LIGHT) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else if (newTheme === ThemeMode.DARK) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            } else {
                // Same premium gate as for default: navigate, dismiss, and return before anything
                // is stored.
                if (!AppSettings.isPremium()) {
                    fragment.findNavController().navigate(
                        R.id.inapp_pager_layout,
                        bundleOf("key_from" to "theme")
                    )
                    dialog.dismiss()
                    return
                }

                val newTheme = ThemeMode.LIGHT
                AppSettings.setThemeMode(newTheme)
                fragment.refreshTheme()

                // Here newTheme is LIGHT, so the chain stops at MODE_NIGHT_NO.
                if (newTheme === ThemeMode.LIGHT) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else if (newTheme === ThemeMode.DARK) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        } else {
            val newTheme = ThemeMode.DARK
            AppSettings.setThemeMode(newTheme)
            fragment.refreshTheme()

            // Here newTheme is DARK, so the chain stops at MODE_NIGHT_YES.
            if (newTheme === ThemeMode.LIGHT) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (newTheme === ThemeMode.DARK) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
        }

        // Only applied choices reach this point; the non-premium paths dismissed and returned
        // earlier.
        dialog.dismiss()
    }
}
