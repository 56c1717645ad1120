package police.scanner.radio.broadcastify.citizen.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.StationRepository

/** What the main screen's tabs share: the mini player's visibility and the activity's results. */
class MainViewModel(val repository: StationRepository) : ViewModel() {
    val miniPlayerVisible = MutableLiveData(false)

    /** The recording that an export writes into the document the user picks. */
    var exportFilePath: String? = null

    /** Whether the location settings check succeeded. */
    val taskSucceeded = MutableLiveData<Boolean>()
}
