/*
 * Records the state of a media foreground startup stage as crash-report keys and, on failure, also
 * logs and records the throwable. recordForegroundFailure first calls recordForegroundState, so
 * the state keys are set before the failure keys, the log line and the recorded exception.
 * playbackStateName turns a PlaybackStateCompat code into a readable name for both the keys and
 * the log text. Everything goes through the CrashReporter passed in, and nothing is kept between
 * calls.
 */
package app.player

import android.support.v4.media.session.PlaybackStateCompat

object ForegroundStateLogger {

    @JvmStatic
    fun recordForegroundState(
        recorder: CrashReporter,
        stage: String,
        playbackState: Int,
        notificationPresent: Boolean,
        metadataPresent: Boolean,
        isForegroundService: Boolean,
        mediaId: String?
    ) {
        // The same fixed keys are written on each call, so a later stage replaces the values of an
        // earlier one.
        recorder.setKey("media_fg_stage", stage)
        recorder.setKey("media_fg_playback_state", playbackState.toString())
        recorder.setKey("media_fg_playback_state_name", playbackStateName(playbackState))
        recorder.setKey("media_fg_notification_present", notificationPresent.toString())
        recorder.setKey("media_fg_metadata_present", metadataPresent.toString())
        recorder.setKey("media_fg_is_foreground", isForegroundService.toString())
        // A null mediaId is stored as an empty string because setKey takes only non-null values.
        recorder.setKey("media_fg_media_id", mediaId.orEmpty())
    }

    @JvmStatic
    fun playbackStateName(playbackState: Int): String {
        // Codes that match none of the listed constants become unknown_ plus the number, so 99
        // gives unknown_99 and the raw value is still visible.
        return when (playbackState) {
            PlaybackStateCompat.STATE_NONE -> "none"
            PlaybackStateCompat.STATE_STOPPED -> "stopped"
            PlaybackStateCompat.STATE_PAUSED -> "paused"
            PlaybackStateCompat.STATE_PLAYING -> "playing"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "fast_forwarding"
            PlaybackStateCompat.STATE_REWINDING -> "rewinding"
            PlaybackStateCompat.STATE_BUFFERING -> "buffering"
            PlaybackStateCompat.STATE_ERROR -> "error"
            PlaybackStateCompat.STATE_CONNECTING -> "connecting"
            PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "skipping_to_previous"
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "skipping_to_next"
            PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "skipping_to_queue_item"
            else -> "unknown_$playbackState"
        }
    }

    @JvmStatic
    fun recordForegroundFailure(
        recorder: CrashReporter,
        stage: String,
        playbackState: Int,
        notificationPresent: Boolean,
        metadataPresent: Boolean,
        isForegroundService: Boolean,
        mediaId: String?,
        throwable: Throwable
    ) {
        recordForegroundState(
            recorder = recorder,
            stage = stage,
            playbackState = playbackState,
            notificationPresent = notificationPresent,
            metadataPresent = metadataPresent,
            isForegroundService = isForegroundService,
            mediaId = mediaId
        )
        // The failure keys hold the exception's simple class name and its message, which is empty
        // when the message is null.
        recorder.setKey("media_fg_failure_type", throwable.javaClass.simpleName)
        recorder.setKey("media_fg_failure_message", throwable.message.orEmpty())
        recorder.log(
            buildString {
                // The log text repeats the state on one line and uses the state name instead of
                // the raw code, so it reads like "stage=start, playbackState=playing, ...".
                append("Media foreground startup failure: stage=").append(stage)
                append(", playbackState=").append(playbackStateName(playbackState))
                append(", notificationPresent=").append(notificationPresent)
                append(", metadataPresent=").append(metadataPresent)
                append(", isForegroundService=").append(isForegroundService)
                append(", mediaId=").append(mediaId.orEmpty())
            },
            throwable
        )
        // The exception is recorded last, after every key for this failure has been set.
        recorder.recordException(throwable)
    }
}
