/*
 * Mirrors the media controller's session into LiveData that the player screens observe. Three
 * observers are registered forever in init and removed in onCleared, and session changes reach the
 * screens through updateMetadata and updatePlayback. updateMetadata republishes the metadata and
 * the feed id and title, while updatePlayback maintains the playing flag and starts a position
 * ticker on a main-thread Handler. The updatePosition flag makes sure only one ticker is posted
 * per stretch of playback. Loading station details and toggling the favorite run in
 * viewModelScope.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.UiStateObserver
import app.country.ViewEventObserver
import app.data.StationRepository
import app.player.PlaybackDefaults
import app.player.ScannerMediaController
import app.player.observers.PlaybackProgressTask
import app.player.observers.PlaybackStateObserver
import app.player.observers.initWithStation
import app.player.observers.onFavoriteClick
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Station

/** What plays, its state and its station. */
class NowPlayingViewModel(
    val repository: StationRepository,
    val mediaController: ScannerMediaController,
) : ViewModel() {

    /** The feed the session plays and its title; an empty feed id when nothing is loaded. */
    data class FeedUpdate(val feedId: String, val title: String) {
        /**
         * formatTime uses the absolute value, so negative times look like positive ones. For
         * example, -65000 ms becomes 65 s, shown as "01:05".
         */
        companion object {
            /** Elapsed time as a clock shows it: "00:05", "12:05" or "1:02:05". */
            @JvmStatic
            fun formatTime(context: Context, millis: Long): String = DateUtils.formatElapsedTime(abs(millis) / 1000)
        }
    }

    /** The session's last metadata. */
    val metadata = MutableLiveData<MediaMetadataCompat>()

    /**
     * Emitted on every metadata update, even when the feed has not changed; a missing id or title
     * becomes an empty string.
     */
    val feedUpdate = MutableLiveData<FeedUpdate>()

    /** The stream's own title (ICY) as it arrives. */
    val icyInfo = MutableLiveData<IcyInfo?>()

    /** The station the player shows, from its arguments and then its details. */
    val currentStation = MediatorLiveData<Station>()
    val favoriteState = MutableLiveData<Boolean>()
    /**
     * Starts as true, so the screen begins in its loading state.
     */
    val loading = MutableLiveData(true)

    /** The sleep timer sheet's state: BottomSheetBehavior's, 5 (STATE_HIDDEN) hides it. */
    @JvmField
    val sheetState = MutableLiveData<Int>()

    /** Whether the session plays or buffers. */
    val playing = MutableLiveData(false)

    /**
     * Starts as the empty default, so isPlaying is false until the session reports a state.
     */
    @JvmField
    var playbackState: PlaybackStateCompat = PlaybackDefaults.emptyPlaybackState

    /** The listen position in ms while playing, advanced between session updates. */
    @JvmField
    val mediaPosition = MutableLiveData<Long>()

    @JvmField
    val negativePosition = MutableLiveData<Long>()

    /**
     * True while the progress task should keep running; it stops updatePlayback from posting a
     * second task.
     */
    @JvmField
    var updatePosition = false

    /**
     * Uses the main looper, so posted tasks run on the thread that may set LiveData values.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val playbackStateObserver = PlaybackStateObserver(this, mediaController)
    private val metadataObserver = UiStateObserver(this, 1)
    private val icyObserver = ViewEventObserver(this, 3)

    /**
     * A ViewModel has no lifecycle owner, so these observers use observeForever. onCleared must
     * remove them, or the controller's LiveData would keep holding this view model.
     */
    init {
        mediaController.playbackState.observeForever(playbackStateObserver)
        mediaController.metadata.observeForever(metadataObserver)
        mediaController.icyInfo.observeForever(icyObserver)
    }

    /**
     * Buffering counts as playing, so the screens treat a loading stream like a running one.
     */
    fun isPlaying() = playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
        playbackState.state == PlaybackStateCompat.STATE_BUFFERING

    /**
     * target is set before feedUpdate, so metadata observers see the new value before feed
     * observers do.
     */
    fun updateMetadata(target: MutableLiveData<MediaMetadataCompat>, metadata: MediaMetadataCompat) {
        target.value = metadata
        feedUpdate.value = FeedUpdate(
            metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).orEmpty(),
            metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE).orEmpty(),
        )
    }

    /** Follows a new session state: the playing flag, and the position ticks while playing. */
    fun updatePlayback(state: PlaybackStateCompat, metadata: MediaMetadataCompat) {
        // playing is assigned only when it changes, so observers are not called again for the same
        // value.
        if (playing.value != isPlaying()) playing.value = isPlaying()
        // On the first playing update the flag goes true and one PlaybackProgressTask is posted,
        // and later playing updates post nothing. A non-playing update clears the flag, so the
        // next start posts a fresh task.
        if (isPlaying() && !updatePosition) {
            updatePosition = true
            handler.post(PlaybackProgressTask(this, 0))
        } else if (!isPlaying()) {
            updatePosition = false
        }
    }

    fun init(station: Station) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { initWithStation(station) }
    }

    fun toggleFavorite() {
        // Each click gets a new BooleanRef, so no state carries over between clicks.
        viewModelScope.launch { onFavoriteClick(Ref.BooleanRef()) }
    }

    override fun onCleared() {
        // The ticker flag is cleared before the observers are removed.
        updatePosition = false
        mediaController.playbackState.removeObserver(playbackStateObserver)
        mediaController.metadata.removeObserver(metadataObserver)
        mediaController.icyInfo.removeObserver(icyObserver)
    }
}
