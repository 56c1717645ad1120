package police.scanner.radio.broadcastify.citizen.ui.intro

import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** The state of the intro. */
class IntroViewModel(val repository: StationRepository) : ViewModel()
