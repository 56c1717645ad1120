package police.scanner.radio.broadcastify.citizen.ui.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.StationRepository
import app.player.ScannerMediaController

/** What plays, its state and its station. */
class NowPlayingViewModel(
    val repository: StationRepository,
    val mediaController: ScannerMediaController,
) : ViewModel() {

    /** The feed the player holds, by its media id and title; null while it holds none. */
    val feedUpdate: LiveData<FeedUpdate?> = mediaController.metadata.map { metadata ->
        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.takeIf { it.isNotEmpty() }
            ?.let { FeedUpdate(it, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "") }
    }

    fun isPlaying(): Boolean = mediaController.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING

    /** A feed the player holds. */
    data class FeedUpdate(val feedId: String, val title: String)
}
