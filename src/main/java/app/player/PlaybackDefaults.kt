/*
 * Holds shared placeholder playback state and metadata, used when the session reports null and as
 * the starting value before any real value arrives.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Defaults for the different playback state and media metadata objects.
 */
object PlaybackDefaults {
    /**
     * State NONE with position 0 and playback speed 0.
     */
    @JvmField
    val emptyPlaybackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()

    /**
     * Empty media id and zero duration.
     */
    @JvmField
    val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat
        .Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}
