/*
 * Routes every tap on the settings screen by view id. Each branch logs an analytics action and
 * then navigates within the nav graph, opens a dialog, or starts an external or in-app activity. A
 * 300 ms debounce drops repeat taps, except on the settings label, whose rapid taps drive a hidden
 * counter kept on the fragment that opens the debug screen. Dialog choices go to
 * ContactUsDialogClickListener and ThemeChoiceClickListener, and the purchase screen gets a
 * key_from argument naming where it was opened from. Ids that match no branch return without doing
 * anything.
 */
package app.settings.listeners

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.bootstrap.Analytics
import app.ext.startActivitySafely
import app.settings.AppSettings
import app.settings.ThemeMode
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsFragment
import police.scanner.radio.broadcastify.citizen.ui.views.ShareDialogFragment

class SettingsClickListener(
    val fragment: SettingsFragment
) : View.OnClickListener {

    /** The time of the last accepted click. */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // A tap counts only if more than 300 ms have passed since the last accepted one. Example:
        // accepted at 1000, next tap at 1250 gives 250 and is dropped, a tap at 1400 gives 400 and
        // is accepted. Label taps get through inside the window but do not move lastClickTime.
        if (currentTimeMillis - lastClickTime > 300) {
            lastClickTime = currentTimeMillis
        } else if (v.id != R.id.settings_label) {
            return
        }

        val viewId = v.id

        if (viewId == R.id.alerts_settings) {
            Analytics.logAction(6, "push_type_clk", null)
            fragment.findNavController().navigate(R.id.push_type)
            return
        }
        // The list order, issue then feature, must match the indexes ContactUsDialogClickListener
        // checks: 0 for issue, 1 for feature.
        if (viewId == R.id.contact_us) {
            fragment.requireContext().let { context: Context ->
                AlertDialog.Builder(
                    context
                ).setTitle(
                    R.string.settings_title_contact_us
                ).setItems(
                    arrayOf(
                        fragment.getString(
                            R.string.contact_us_option_issue
                        ),
                        fragment.getString(
                            R.string.contact_us_option_feature
                        )
                    ),
                    ContactUsDialogClickListener(
                        context
                    )
                ).setCancelable(
                    true
                ).show()
            }
            return
        }

        // The other ids are split over nested when blocks. Each matched branch returns, and an id
        // that matches none reaches the last else and does nothing.
        when (viewId) {
            R.id.follow_twitter -> {
                Analytics.logAction(6, "follow_twitter_clk", null)
                fragment.requireContext().run {
                    // The handle comes from a string resource and goes into either the app URI or
                    // the web URL below.
                    val uri: String = getString(R.string.settings_twitter_handle_en)
                    val intent: Intent = Intent(
                        Intent.ACTION_VIEW
                    ).apply {
                        // One intent serves both paths: it gets the browsable category and a new
                        // task here, and its data and package are set later.
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // The app counts as installed if its package info can be read; a missing
                    // package raises NameNotFoundException, which becomes false.
                    val isTwitterInstalled: Boolean = try {
                        packageManager.getPackageInfo(
                            "com.twitter.android",
                            PackageManager.GET_GIDS
                        ) != null
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    // With the app present, the intent is pinned to that package with its own URI
                    // scheme and the branch returns. Otherwise it falls through to the web URL
                    // with no package set.
                    if (isTwitterInstalled) {
                        intent.apply {
                            setPackage(
                                "com.twitter.android"
                            )
                            data = Uri.parse(
                                "twitter://user?screen_name=$uri"
                            )
                        }
                        startActivitySafely(
                            intent,
                            -1
                        )
                        return
                    }
                    intent.data = Uri.parse(
                        "http://twitter.com/intent/user?screen_name=$uri"
                    )
                    startActivitySafely(
                        intent,
                        -1
                    )
                }
                return
            }
            R.id.manage_subscriptions -> {
                // The premium flag is logged as the event value, as the string true or false.
                val isPro: Boolean = AppSettings.isPremium()
                Analytics.logEvent(
                    "manage_sub_clk",
                    isPro.toString()
                )
                // fragment.context is null once the fragment is detached, and then nothing opens;
                // the other branches use requireContext or findNavController instead.
                fragment.context?.let { context: Context ->
                    context.startActivitySafely(
                        Intent(
                            "android.intent.action.VIEW",
                            "https://play.google.com/store/account/subscriptions".toUri()
                        ),
                        -1
                    )
                }
                return
            }
            else -> when (viewId) {
                R.id.renew -> {
                    Analytics.logAction(6, "renew_clk", null)
                    // Renew and pro features open the same purchase screen with the same key_from
                    // value, so that argument does not tell them apart.
                    fragment.findNavController().navigate(
                        R.id.inapp_pager_layout, bundleOf(
                            "key_from" to "setting_pro"
                        )
                    )
                    return
                }
                R.id.pro_features -> {
                    Analytics.logAction(6, "pro_entry_clk", null)
                    fragment.findNavController().navigate(
                        R.id.inapp_pager_layout, bundleOf(
                            "key_from" to "setting_pro"
                        )
                    )
                    return
                }
                R.id.privacy -> {
                    Analytics.logAction(6, "privacy_clk", null)
                    fragment.requireContext().run {
                        // H5Activity receives the URL, the title, a screen tag and the current
                        // theme mode's mode value as extras.
                        val activityIntent: Intent = Intent(
                            this,
                            H5Activity::class.java
                        ).putExtra(
                            "extra.url",
                            getString(R.string.settings_policy_url_en)
                        ).putExtra(
                            "extra.title",
                            getString(R.string.settings_privacy)
                        ).putExtra(
                            "extra.screen",
                            "policy"
                        ).putExtra(
                            "extra.theme",
                            AppSettings.getThemeMode().mode
                        )
                        startActivitySafely(
                            activityIntent,
                            -1
                        )
                    }
                    return
                }
                R.id.rate -> {
                    Analytics.logAction(6, "rate_clk", null)
                    val context: Context = fragment.requireContext()
                    context.run {
                        // Opens the store listing for this app's own package through the market
                        // scheme.
                        val storeIntent = Intent(
                            "android.intent.action.VIEW",
                            "market://details?id=$packageName".toUri()
                        )
                        startActivitySafely(
                            storeIntent,
                            -1
                        )
                        // The rated flag in the app.rater preferences is written after the launch
                        // call whatever it did, so a tap here counts as rated.
                        applicationContext.getSharedPreferences(
                            "app.rater",
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("rated_current", true).apply()
                    }
                    return
                }
                R.id.recordings -> {
                    Analytics.logAction(6, "recordings_clk", null)
                    fragment.findNavController().navigate(
                        R.id.recordings_fragment
                    )
                    return
                }
                R.id.remove_ads -> {
                    // Same purchase screen as renew, but tagged noads.
                    Analytics.logAction(6, "remove_ads_clk", null)
                    fragment.findNavController().navigate(
                        R.id.inapp_pager_layout,
                        bundleOf(
                            "key_from" to "noads"
                        )
                    )
                    return
                }
                R.id.settings_share -> {
                    Analytics.logAction(4, "share_clk", "app")
                    // The share dialog is shown through the parent fragment manager under the tag
                    // settings_share.
                    fragment.parentFragmentManager.let { fm: FragmentManager ->
                        ShareDialogFragment().apply {
                            category = "app"
                            link = "https://app.example/va"
                            title = fragment.getString(
                                R.string.share_title
                            )
                            // link is assigned before message in this block because the message
                            // string is formatted with it.
                            message = fragment.getString(
                                R.string.share_message,
                                link
                            )
                        }.show(
                            fm,
                            "settings_share"
                        )
                    }
                    return
                }
                R.id.theme -> {
                    Analytics.logAction(6, "theme_clk", null)
                    val themeArray = arrayOf<CharSequence>(
                        fragment.getString(R.string.theme_mode_dark),
                        fragment.getString(R.string.theme_mode_light),
                        fragment.getString(R.string.theme_mode_default)
                    )
                    // The preselected row follows the current mode: DARK gives 0, LIGHT gives 1,
                    // any other mode gives 2, matching the order of themeArray.
                    val selectTheme = when (AppSettings.getThemeMode()) {
                        ThemeMode.DARK -> 0
                        ThemeMode.LIGHT -> 1
                        else -> 2
                    }
                    AlertDialog.Builder(
                        fragment.requireContext()
                    ).setTitle(
                        R.string.settings_theme
                    ).setSingleChoiceItems(
                        themeArray,
                        selectTheme,
                        ThemeChoiceClickListener(
                            fragment
                        )
                    ).setCancelable(
                        true
                    ).show()
                    return
                }
                else -> when (viewId) {
                    R.id.settings_label -> {
                        val tapTime = System.currentTimeMillis()
                        // A gap over 300 ms restarts the count at 0; otherwise the count is
                        // compared with 10 and then incremented. Starting from a slow tap, taps 2
                        // to 12 raise the count from 0 to 11, and tap 13 sees 11 > 10 and opens
                        // the debug screen. Further quick taps keep opening it while the count
                        // stays above 10.
                        if (tapTime - fragment.lastDebugClickTime > 300) {
                            fragment.debugClickCount = 0
                        } else if (fragment.debugClickCount++ > 10) {
                            Toast.makeText(
                                fragment.requireContext(),
                                "Debug options enabled.",
                                Toast.LENGTH_SHORT
                            ).show()
                            fragment.findNavController().navigate(
                                R.id.debug
                            )
                        }
                        // The time is stored on every label tap, so each tap is measured against
                        // the one just before it.
                        fragment.lastDebugClickTime = tapTime
                        return
                    }
                    R.id.tos -> {
                        Analytics.logAction(6, "tos_clk", null)
                        fragment.requireContext().run {
                            // Same as the privacy page, but with the terms URL, the terms title
                            // and the tos screen tag.
                            val tosIntent = Intent(
                                this,
                                H5Activity::class.java
                            ).putExtra(
                                "extra.url",
                                getString(R.string.settings_tos_url_en)
                            ).putExtra(
                                "extra.title",
                                getString(R.string.settings_tos)
                            ).putExtra(
                                "extra.screen",
                                "tos"
                            ).putExtra(
                                "extra.theme",
                                AppSettings.getThemeMode().mode
                            )
                            startActivitySafely(
                                tosIntent,
                                -1
                            )
                        }
                        return
                    }
                    else -> return
                }
            }
        }
    }
}
