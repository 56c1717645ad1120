package police.scanner.radio.broadcastify.citizen.ui.player

import androidx.lifecycle.ViewModel
import app.data.StationRepository
import app.player.ScannerMediaController

/** What plays, its state and its station. */
class NowPlayingViewModel(
    val repository: StationRepository,
    val mediaController: ScannerMediaController,
) : ViewModel()
