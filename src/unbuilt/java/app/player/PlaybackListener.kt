package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.MediaSupplier
import app.tasks.PlayerTask
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.TrackGroupArray
import m1.C_2

class PlaybackListener(val context: Context) : m1.w_2.a_2 {

    @Volatile
    var ready: Boolean = false

    /**
     * Retry count, reset to zero whenever the player reports state 3.
     */
    var retries = 0

    val loadControl = o1.c_2(2)
    @JvmField
    val player = m6.f.b(MediaSupplier(this, 1))
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val positionPoller = PlayerTask(this, 1)

    fun getPlayer(): m1.i_2 = player.value as m1.i_2

    override fun r(trackGroups: TrackGroupArray, trackSelections: E1.c_2) {}

    override fun b() {}

    override fun c(parameters: m1.v_2) {}

    override fun k(e: ExoPlaybackException) {
        // Returns early unless e.a is 0. The rest only reads the cause.
        if (e.a != 0) return
        e.cause
    }

    override fun l(timeline: C_2, reason: Int) {
        // Only a single-window timeline has its first window read, with a zero position offset.
        if (timeline.n() == 1) {
            timeline.m(0, C_2.c_2(), 0L)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // State 2 marks the listener ready and state 3 resets retries. Other states change
        // nothing.
        when (state) {
            2 -> {
                ready = true
            }
            3 -> {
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
