package app.billing

import app.player.PlaybackListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer

/**
 * kind selects how target is cast and used. Kind 1 builds a player for the PlaybackListener and
 * starts it.
 */
class MediaSupplier(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> {
            val listener = target as PlaybackListener
            val ctx = listener.context
            val holder = DefaultRenderersFactory(ctx)
            val player = ExoPlayer.Builder(ctx, holder).build()
            val loadControl = listener.loadControl
            // The player takes the attributes and handles audio focus for them.
            player.setAudioAttributes(loadControl, true)
            // The listener is added before setPlayWhenReady(true), so events from that call reach
            // it.
            player.addListener(listener)
            player.setPlayWhenReady(true)
            player
        }
    }
}
