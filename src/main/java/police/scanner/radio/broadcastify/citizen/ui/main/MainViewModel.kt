/*
 * Holds state the main screen's parts share and makes a chosen station the current one.
 * selectStation updates the shared StationQueue, saves the station to AppSettings, shows the mini
 * player and can ask the media session to play it.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.StationRepository
import app.player.StationQueue
import app.player.ScannerMediaController
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.data.Station

/** What the main screen's tabs share: the mini player's visibility and the activity's results. */
class MainViewModel(val repository: StationRepository, val mediaController: ScannerMediaController) : ViewModel() {
    val miniPlayerVisible = MutableLiveData(false)

    /**
     * Makes [station] the one the playback service can play and the mini player shows (kept as
     * "last_feed", "id|title"); with [playNow] the service starts it.
     */
    fun selectStation(station: Station, playNow: Boolean) {
        // Any queued entry with the same feed id is dropped and the station is added at the end,
        // so feed ids stay unique and the newest choice is last. For example, [A, B, C] with B
        // chosen becomes [A, C, B].
        StationQueue.stations = StationQueue.stations.filter { it.feedId != station.feedId } + station
        AppSettings.putString("last_feed", "${station.feedId}|${station.title}")
        miniPlayerVisible.value = true
        // The queue is updated before this request, so the station is already in it when the
        // session is asked to play its feed id.
        if (playNow) mediaController.mediaController.transportControls.playFromMediaId(station.feedId, null)
    }

    /** The recording that an export writes into the document the user picks. */
    var exportFilePath: String? = null

    /** Whether the location settings check succeeded. */
    val locationSettingsSucceeded = MutableLiveData<Boolean>()
}
