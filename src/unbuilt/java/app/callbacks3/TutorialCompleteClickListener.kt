package app.callbacks3

import android.view.View
import app.bootstrap.Analytics
import app.config.AppSettings
import app.ext.navigateSafe
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

/**
 * Finishes the tutorial and moves on to the alarm-enabling purchase screen.
 */
class TutorialCompleteClickListener(val fragment: IntroBFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The flag is stored before navigating, so it is saved even if navigation does not happen.
        AppSettings.putLong("provisioned", 1L)
        Analytics.logEvent2("tutorial_complete", null, null, null, null, 30)
        val adapter = fragment.adapter
        // Reports how many pages the tutorial had.
        Analytics.logEvent2("tutorial", "done", null, adapter.pages.size.toLong(), null, 20)
        fragment.navigateSafe(R.id.iap_enable_alarms)
    }
}
