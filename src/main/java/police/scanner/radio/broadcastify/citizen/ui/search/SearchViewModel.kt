package police.scanner.radio.broadcastify.citizen.ui.search

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the search screen. */
class SearchViewModel(val repository: StationRepository) : ViewModel()
