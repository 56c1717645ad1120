/*
 * Feeds each playback state change into the view model, storing it and passing it with the
 * controller's latest metadata to updatePlayback.
 */
package app.player.observers

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import app.player.PlaybackDefaults
import app.player.ScannerMediaController
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class PlaybackStateObserver(
    private val viewModel: NowPlayingViewModel,
    private val metadataLiveData: ScannerMediaController
) : Observer<PlaybackStateCompat> {

    /**
     * Missing metadata falls back to PlaybackDefaults.emptyMetadata, so updatePlayback always receives a
     * non-null value.
     */
    override fun onChanged(state: PlaybackStateCompat) {
        // playbackState already holds the new state when updatePlayback runs.
        viewModel.playbackState = state
        viewModel.updatePlayback(state, metadataLiveData.metadata.value ?: PlaybackDefaults.emptyMetadata)
    }
}
