package police.scanner.radio.broadcastify.citizen.ui.country

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of a country's station list and its filters. */
class CountryViewModel(val repository: StationRepository) : ViewModel()
