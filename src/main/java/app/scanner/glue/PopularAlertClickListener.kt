/*
 * On a click, opens a popular alert's URI in H5Activity from the PopularFragment's context. It
 * passes an empty title, a screen tag, the JavaScript flag and the current theme mode.
 */
package app.scanner.glue

import android.content.Intent
import android.view.View
import app.ext.startActivitySafely
import police.scanner.radio.broadcastify.citizen.config.PopularAlert
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import app.settings.AppSettings

class PopularAlertClickListener(
	private val fragment: PopularFragment,
	private val alert: PopularAlert
) : View.OnClickListener {
	
	/**
	 * requireContext throws if the fragment is no longer attached when the click arrives.
	 */
	override fun onClick(v: View) {
		fragment
			.requireContext()
			.let { context ->
				val browserIntent = Intent(context, H5Activity::class.java)
					.putExtra("extra.url", alert.uri)
					.putExtra("extra.title", "")
					.putExtra("extra.screen", "popular_alert")
					.putExtra("extra.js", true)
					.putExtra("extra.theme", AppSettings.getThemeMode().mode)
				
				context.startActivitySafely(browserIntent, -1)
			}
	}
}
