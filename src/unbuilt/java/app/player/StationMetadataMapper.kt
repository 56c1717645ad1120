package app.player

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import app.ui.callbacks.formatTime
import java.util.concurrent.TimeUnit
import police.scanner.radio.broadcastify.citizen.data.Station

/**
 * Maps a scanner [Station] into a [MediaMetadataCompat] for the playback session.
 */
object StationMetadataMapper {
    @JvmStatic
    fun toMediaMetadata(station: Station): MediaMetadataCompat {
        // The subtitle stays null when alertAt is null, cannot be parsed, or is too old.
        val subtitle = station.alertAt?.let { alertAt ->
            val alertPublishedAt = try {
                u9.r_2.q0(alertAt, w9.b_2.h.f(u9.o_2.i())).c
            } catch (ignored: Exception) {
                null
            }
            if (alertPublishedAt != null) {
                // Shown when flagged as an alert, or when the difference is under 14,400 (4 hours
                // in seconds). For example, 10,800 passes and 18,000 does not.
                if (station.isAlert == true ||
                    u9.e_2.n0().e0(u9.p_2.f) - alertPublishedAt.e0(u9.p_2.f) < TimeUnit.HOURS.toSeconds(4)
                ) {
                    "${alertAt.formatTime()} - ${station.alert}"
                } else {
                    null
                }
            } else {
                null
            }
        }
        // A missing detail becomes "". The listener count is -1 when status is 0, otherwise the
        // station's value.
        return MediaMetadataCompat.Builder()
            .c(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.feedId)
            .c(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, station.mediaUrl())
            .c(MediaMetadataCompat.METADATA_KEY_TITLE, station.title)
            .c(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, station.detail ?: "")
            .c(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            .putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_DOWNLOADED)
            .c("police.scanner.media.METADATA_KEY_SCANNER_GENRE", station.genre)
            .putLong("police.scanner.media.METADATA_KEY_SCANNER_LISTENERS", if (station.status == 0) -1L else station.listeners)
            .build()
    }
}
