/*
 * An observer that kind splits between two screens. For the popular page it hands each non-null
 * station list to the list's StationAdapter and clears the selected feed. For the settings page it
 * keeps the stored premium flag in step with the observed PremiumState in both directions,
 * announcing each flip through onPremiumChanged and PremiumChangedEvent. It then rebuilds the
 * premium slot with the premium or upsell layout. A non-premium user on a light or default theme
 * is also moved to dark.
 */
package app.scanner.glue

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.bootstrap.AppContextHolder
import app.events.PremiumChangedEvent
import app.settings.listeners.RestorePurchaseClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsFragment
import app.billing.PremiumState
import app.settings.AppSettings
import app.support.EventBus
import app.settings.ThemeMode

/**
 * When kind is 0, the fragment is treated as PopularFragment and the value as a station list. Any
 * other kind treats them as SettingsFragment and PremiumState.
 */
class PopularStationsAndPremiumObserver(
	private val fragment: BaseFragment<*>,
	private val kind: Int
) : Observer<Any?> {
	
	override fun onChanged(o: Any?) {
		when (kind) {
			0 -> {
				val fragment = fragment as PopularFragment
				// A null list is ignored and the adapter keeps its rows.
				val stations = o as List<Station>?
				if (stations != null) {
					(fragment.binding
						?.recyclerView
						?.adapter as? StationAdapter)
						?.let { adapter ->
							adapter.selectedFeedId = null
							// toMutableList hands the adapter a new list, so changes the adapter
							// makes do not reach the observed list.
							adapter.setList(stations.toMutableList())
						}
				}
			}
			else -> {
				// A wrong fragment type throws ClassCastException before the state is read.
				val fragment = fragment as SettingsFragment
				val premiumState = o as PremiumState?
				val isActive = premiumState?.entitled == true
				
				// A null state counts as not premium and takes the else branch, which clears a
				// stored premium flag.
				if (isActive) {
					// The flag is written and listeners notified only when the stored value
					// actually flips. Repeated emissions of the same state then post no duplicate
					// PremiumChangedEvent.
					if (!AppSettings.isPremium()) {
						// The flag is written before onPremiumChanged and the event, so both run
						// after it is stored.
						AppSettings.putBoolean("premium_user", true)
						
						(AppContextHolder.appContext as? ScannerApp)?.onPremiumChanged()
						EventBus.getInstance().post(PremiumChangedEvent(true))
					}
					
					// The banner is hidden for premium users and shown again in the other branch.
					fragment.binding?.premiumBanner?.visibility = View.GONE
					
					// The container is passed only for layout params, so the view is not attached
					// here. It is added to premiumSlot further down.
					val premiumView = fragment.layoutInflater.inflate(
						R.layout.settings_premium_available,
						fragment.binding?.premiumContainer,
						false
					)
					
					// fromHtml renders the markup held in the string resource;
					// FROM_HTML_MODE_LEGACY separates block elements with two newlines.
					premiumView.findViewById<TextView>(R.id.settings_premium_description)
						?.text = HtmlCompat.fromHtml(
						fragment.getString(R.string.settings_messages_premium_user),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)
					
					// The restore-purchase entry is shown only after auto-renew was cancelled.
					if (AppSettings.getBoolean("auto_renew_cancelled", false)) {
						(premiumView.findViewById<TextView>(R.id.settings_premium_restore_purchase))?.visibility = View.VISIBLE
						(premiumView.findViewById<TextView>(R.id.settings_premium_restore_purchase))?.setOnClickListener(
							RestorePurchaseClickListener()
						)
					}
					
					// Clearing the slot first makes each emission replace the premium view instead
					// of stacking a new copy.
					fragment.binding?.let { binding ->
						binding.premiumSlot.removeAllViews()
						binding.premiumSlot.addView(premiumView)
					}
				} else {
					// This mirrors the premium branch: a stored true is cleared once, then false
					// is announced.
					if (AppSettings.isPremium()) {
						AppSettings.putBoolean("premium_user", false)
						
						(
								AppContextHolder.appContext as? ScannerApp
								)?.onPremiumChanged()
						EventBus.getInstance().post(PremiumChangedEvent(false))
					}
					
					// The same listener handles the restore entry and taps on the whole premium
					// slot.
					val settingsClickListener: View.OnClickListener = fragment.settingsClickListener
					
					// Show premium banner
					fragment.binding?.premiumBanner?.visibility = View.VISIBLE
					
					// This view is inflated the same way as the premium view and stays detached
					// until it is added to the slot.
					val premiumView = fragment.layoutInflater.inflate(
						R.layout.settings_premium_not_available,
						fragment.binding?.premiumContainer,
						false
					)
					
					premiumView.findViewById<TextView>(R.id.settings_premium_description)
						?.text = HtmlCompat.fromHtml(
						fragment.getString(R.string.settings_messages_premium_ad),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)
					
					// Unlike the premium branch, the restore entry keeps its layout visibility
					// here; only its text and click listener are set.
					if (AppSettings.getBoolean("auto_renew_cancelled", false)) {
						(premiumView.findViewById<TextView>(R.id.settings_premium_restore_purchase))?.text =
							fragment.getString(R.string.menu_restore_purchase)
						
						(premiumView.findViewById<TextView>(R.id.settings_premium_restore_purchase)).setOnClickListener(
							settingsClickListener
						)
					}
					
					fragment.binding?.let { binding ->
						binding.premiumSlot.removeAllViews()
						binding.premiumSlot.addView(premiumView)
						// Only this branch sets a click listener on the slot itself; the premium
						// branch does not touch it.
						binding.premiumSlot.setOnClickListener(settingsClickListener)
					}
					
					// A non-premium user on the LIGHT or DEFAULT theme is switched to DARK. The
					// choice is saved, the fragment theme is reapplied, then the app-wide night
					// mode is set.
					val currentTheme = AppSettings.getThemeMode()
					// Example: a stored LIGHT or DEFAULT becomes DARK, while DARK or any other
					// mode is left alone, so later emissions skip this block.
					if (ThemeMode.LIGHT == currentTheme ||
						ThemeMode.DEFAULT == currentTheme
					) {
						val newMode = ThemeMode.DARK
						AppSettings.setThemeMode(newMode)
						fragment.refreshTheme()
						
						when (newMode) {
							ThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
							ThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
							else -> {
								// MODE_NIGHT_FOLLOW_SYSTEM relies on the system dark theme, which
								// arrived in Android 10. Older releases use the battery-saver mode
								// instead.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
									AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
								} else {
									AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
								}
							}
						}
					}
				}
			}
		}
	}
}
