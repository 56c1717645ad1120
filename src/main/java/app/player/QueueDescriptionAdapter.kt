/*
 * Gives the media session's queue a description for each window of the player's current timeline
 * by reading the window's tag.
 */
package app.player

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class QueueDescriptionAdapter(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
    /**
     * A single Window is reused for every lookup, because getWindow fills it in place.
     */
    val window = Timeline.Window()

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        val timeline = player.currentTimeline
        // The window's tag must hold a MediaDescriptionCompat, or the cast throws.
        return timeline.getWindow(windowIndex, window, 0).tag as MediaDescriptionCompat
    }
}
