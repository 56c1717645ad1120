package police.scanner.radio.broadcastify.citizen.ui.browse

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the browse tab's all page. */
class AllViewModel(val repository: StationRepository) : ViewModel()
