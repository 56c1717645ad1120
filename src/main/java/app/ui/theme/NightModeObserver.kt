/*
 * Reacts to premium-state updates. When a non-null state is not entitled and the saved theme is
 * LIGHT or DEFAULT, it saves DARK and applies the matching AppCompat night mode. A null or
 * entitled state leaves the theme unchanged.
 */
package app.ui.theme

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import app.billing.PremiumState
import app.settings.AppSettings
import app.settings.ThemeMode

class NightModeObserver : Observer<PremiumState?> {
    override fun onChanged(proStatus: PremiumState?) {
        proStatus ?: return
        if (proStatus.entitled) {
            return
        }
        // Light and system-default themes fall back to dark once the flag is off
        val themeMode = AppSettings.getThemeMode()
        if (themeMode == ThemeMode.LIGHT || themeMode == ThemeMode.DEFAULT) {
            proFeatureLostDebounced(themeMode, ThemeMode.DARK)
        }
    }

    private fun proFeatureLostDebounced(themeMode: ThemeMode?, newMode: ThemeMode) {
        themeMode?.mode
        AppSettings.setThemeMode(newMode)
        // Maps the saved theme to the process-wide AppCompat default night mode. onChanged only
        // ever passes DARK here.
        when (newMode) {
            ThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> {
                // Other modes follow the system setting on Android 10 (Q) and later, and follow
                // battery saver on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }
}
