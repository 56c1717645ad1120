package police.scanner.radio.broadcastify.citizen.ui.browse

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the browse tab's popular page. */
class PopularViewModel(val repository: StationRepository) : ViewModel()
