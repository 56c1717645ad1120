/*
 * Shows the single-page intro layout; its done button stores provisioned as 1 and then navigates
 * to the iap_enable_alarms destination.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ext.navigateSafe
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.R

/** The plain intro: one page, and the button that ends the tutorial as IntroB's done does and opens the offer. */
class IntroAFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.done_button).setOnClickListener {
            // The setting is written before navigating, so it is stored even when the navigation
            // call does nothing.
            AppSettings.putLong("provisioned", 1L)
            navigateSafe(R.id.iap_enable_alarms)
        }
    }
}
