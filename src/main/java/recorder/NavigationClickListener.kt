/*
 * Click handler whose action depends on type: 0 navigates up from the recordings screen, and any
 * other value opens the alert distance dialog from the alert settings screen.
 */
package recorder

import android.view.View
import androidx.navigation.fragment.findNavController
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertDistanceDialogFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment

class NavigationClickListener(private val fragment: BaseFragment<*>, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with a fragment other
                // than RecordingsFragment.
                fragment as RecordingsFragment
                fragment.findNavController().navigateUp()
            }
            else -> {
                val alertDistance = (fragment as SettingsAlertFragment).alertDistance.value
                // The dialog starts from the current alert distance value.
                val dialog = SettingsAlertDistanceDialogFragment(alertDistance)
                dialog.show(
                    fragment.parentFragmentManager,
                    "settings_alerts_distance"
                )
            }
        }
    }
}
