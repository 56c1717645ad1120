package app.player

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import m1.C_2

class QueueDescriptionAdapter(mediaSession: MediaSessionCompat) : r1.b_2(mediaSession) {
    /**
     * One window is reused across calls rather than allocated per lookup.
     */
    val window = C_2.c_2()

    override fun a(player: m1.w_2, windowIndex: Int): MediaDescriptionCompat {
        val timeline = player.currentTimeline
        // The window's b field must hold a MediaDescriptionCompat, or the cast throws.
        return timeline.m(windowIndex, window, 0).b as MediaDescriptionCompat
    }
}
