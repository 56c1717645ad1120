package police.scanner.radio.broadcastify.citizen.ui.alerts

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the alerts tab. */
class AlertsViewModel(val repository: StationRepository) : ViewModel()
