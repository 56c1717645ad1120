/*
 * Holds a lazily built ExoPlayer and receives its events, keeping a ready flag and a retry
 * counter. The player is built on the first getPlayer() call by the MediaSupplier initializer,
 * which is given this listener and 1. ready turns true on buffering and is set back to false
 * elsewhere, for example by the sleep-timer observer; retries returns to zero once the player
 * reaches READY. Most other callbacks are empty.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.MediaSupplier
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes

class PlaybackListener(val context: Context) : Player.Listener {

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    var ready: Boolean = false

    /**
     * Set to zero on READY; nothing in this class increases it.
     */
    var retries = 0

    val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()
    @JvmField
    val player = lazy(MediaSupplier(this, 1))
    /**
     * Bound to the main looper, so posted work runs on the main thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The first call runs the initializer; the cast throws if it produced something other than an
     * ExoPlayer.
     */
    fun getPlayer(): ExoPlayer = player.value as ExoPlayer

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {}

    override fun onPlayerError(e: PlaybackException) {
        // Returns early unless the type is 0 (a source error). The rest only reads the cause.
        if ((e as ExoPlaybackException).type != ExoPlaybackException.TYPE_SOURCE) return
        e.cause
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (timeline.windowCount == 1) {
            timeline.getWindow(0, Timeline.Window(), 0L)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        when (state) {
            // Buffering, not READY, is what sets ready; READY only resets retries.
            Player.STATE_BUFFERING -> {
                ready = true
            }
            Player.STATE_READY -> {
                retries = 0 // Reset counter
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onPositionDiscontinuity(reason: Int) {}
}
