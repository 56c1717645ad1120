/*
 * Builds the session metadata for a station and adds a subtitle with the station's alert only when
 * that alert is current. The alert time is parsed as an ISO offset timestamp and converted to the
 * system zone. A missing alertAt, or a time that cannot be parsed, leaves the subtitle null.
 */
package app.player

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import app.ui.callbacks.formatTime
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import police.scanner.radio.broadcastify.citizen.data.Station

/**
 * Maps a scanner [Station] into a [MediaMetadataCompat] for the playback session.
 */
object StationMetadataMapper {
    @JvmStatic
    fun toMediaMetadata(station: Station): MediaMetadataCompat {
        val subtitle = station.alertAt?.let { alertAt ->
            val alertPublishedAt = try {
                // withZone moves the parsed instant into the device zone, so the resulting local
                // time can be compared with LocalDateTime.now().
                ZonedDateTime.parse(alertAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault())).toLocalDateTime()
            } catch (ignored: Exception) {
                null
            }
            if (alertPublishedAt != null) {
                // The alert is shown when isAlert is true or the alert is under four hours old
                // (14400 seconds). For example, one published 3h59m ago is shown and one published
                // 4h ago is not. Both local times are read as UTC only to get seconds that can be
                // compared.
                if (station.isAlert == true ||
                    LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - alertPublishedAt.toEpochSecond(ZoneOffset.UTC) < TimeUnit.HOURS.toSeconds(4)
                ) {
                    "${alertAt.formatTime()} - ${station.alert}"
                } else {
                    null
                }
            } else {
                null
            }
        }
        // Listeners are set to -1 when status is 0 and to the station's count otherwise. The genre
        // and listener entries use custom keys outside the standard metadata keys.
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.feedId)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, station.mediaUrl())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, station.detail ?: "")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            .putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_DOWNLOADED)
            .putString("police.scanner.media.METADATA_KEY_SCANNER_GENRE", station.genre)
            .putLong("police.scanner.media.METADATA_KEY_SCANNER_LISTENERS", if (station.status == 0) -1L else station.listeners)
            .build()
    }
}
