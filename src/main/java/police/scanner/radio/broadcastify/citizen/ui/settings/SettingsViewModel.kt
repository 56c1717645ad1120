package police.scanner.radio.broadcastify.citizen.ui.settings

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the settings screens. */
class SettingsViewModel(val repository: StationRepository) : ViewModel()
