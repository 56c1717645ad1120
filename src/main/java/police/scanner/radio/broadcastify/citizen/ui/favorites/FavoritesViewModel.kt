package police.scanner.radio.broadcastify.citizen.ui.favorites

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the favorites tab. */
class FavoritesViewModel(val repository: StationRepository) : ViewModel()
