/*
 * Completes the intro tutorial on click. It stores 1 under the "provisioned" setting, logs a
 * completion event and a "tutorial"/"done" event whose value is the adapter's page count, then
 * navigates to the iap_enable_alarms destination.
 */
package app.intro

import android.view.View
import app.bootstrap.Analytics
import app.settings.AppSettings
import app.ext.navigateSafe
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

class TutorialCompleteClickListener(val fragment: IntroBFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppSettings.putLong("provisioned", 1L)
        Analytics.logEvent("tutorial_complete", null, null, null, null)
        val adapter = fragment.adapter
        Analytics.logEvent("tutorial", "done", null, adapter.pages.size.toLong(), null)
        fragment.navigateSafe(R.id.iap_enable_alarms)
    }
}
