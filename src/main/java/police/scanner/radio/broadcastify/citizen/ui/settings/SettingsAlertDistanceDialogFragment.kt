package police.scanner.radio.broadcastify.citizen.ui.settings

import androidx.appcompat.app.AppCompatDialogFragment
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The choice of the nearby alerts' distance. */
class SettingsAlertDistanceDialogFragment(val settingsData: Long? = null) : AppCompatDialogFragment() {
    init {
        lifecycle.addObserver(ScreenLogger(this))
    }
}
