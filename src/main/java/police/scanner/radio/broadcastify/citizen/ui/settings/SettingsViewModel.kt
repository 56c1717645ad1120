package police.scanner.radio.broadcastify.citizen.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.StationRepository
import app.settings.AppSettings
import scanner.net.FeedFilter

/** The state of the settings screens. */
class SettingsViewModel(val repository: StationRepository) : ViewModel() {

    /** The push type last saved; none until the user chooses one. */
    val filter = MutableLiveData<FeedFilter>(FeedFilter.values().firstOrNull { it.type == AppSettings.getString("push_type", null) })

    /** The radius of nearby alerts, in miles; 25 as the repository sends it when none is saved. */
    val alertDistance = MutableLiveData(AppSettings.getLong("alert_distance", 25L))
}
