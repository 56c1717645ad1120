/*
 * Builds the media-style notification for the scanner playback service. Each call first makes sure
 * the now-playing channel exists on Android O and later. It then reads metadata and playback state
 * through a controller bound to the given session token, and picks a pause or play action and a
 * title from that state. The play, pause and stop pending intents are built once per instance and
 * go through the media button receiver. When the session has no metadata, null is returned instead
 * of a notification.
 */
package app.player

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService

class NowPlayingNotification(private val service: ScannerPlaybackService) {

    private val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val playAction = NotificationCompat.Action(
        R.drawable.ic_play_white_24dp,
        service.getString(R.string.play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY)
    )
    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_pause_white_24dp,
        service.getString(R.string.pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE)
    )
    /**
     * Used both as the delete intent and as the MediaStyle cancel button, so dismissing the
     * notification or pressing cancel sends a stop media button event.
     */
    private val stopIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)

    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification? {
        //We need to ensure our notification channel exists. This only happens on Oreo or
        //later, so we need to check system version first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Check if our channel exists
            if (PlayerUtils.getNowPlayingChannel(notificationManager) == null) {
                //Create a channel as it does not exist
                val channel = NowPlayingChannelFactory.createNowPlayingChannel(service.getString(R.string.notification_channel_now_playing))

                //Set its description
                channel.description = service.getString(R.string.notification_channel_now_playing_desc)

                //Submit it to the system
                notificationManager.createNotificationChannel(channel)
            }
        }

        // A new controller is made on every call, so the notification reflects the session's state
        // at build time.
        val mediaController = MediaControllerCompat(service, sessionToken)

        if (mediaController.metadata == null) {
            AppLog.log("controller.metadata should not be null")
            return null
        }
        val description = mediaController.metadata.description
        // The !! below throws if the session has not published a playback state yet.
        val playbackState = mediaController.playbackState

        // Dynamically add appropriate play/pause action.
        val builder = NotificationCompat.Builder(service, "police.scanner.radio.NOW_PLAYING")

        // Playing, buffering, or connecting with a negative position count as active and get the
        // pause action. For example, STATE_CONNECTING with position -1 shows pause, while position
        // 0 falls through to the play check. In both conditions && binds tighter than ||.
        if (playbackState!!.state == PlaybackStateCompat.STATE_PLAYING ||
            playbackState.state == PlaybackStateCompat.STATE_CONNECTING && playbackState.position < 0 ||
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING
        ) {
            builder.addAction(pauseAction)
            builder.setContentTitle(service.getString(R.string.now_playing))
        } else if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED
        ) {
            // Reached when ACTION_PLAY is allowed, or when play-pause is allowed while paused. If
            // neither branch matches, no action and no title are set.
            builder.addAction(playAction)
            builder.setContentTitle(service.getString(R.string.paused))
        }

        // Draw the large icon into a bitmap unless it already is one
        val drawable = ContextCompat.getDrawable(service, R.mipmap.ic_launcher)
        val icon: Bitmap? = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else if (drawable != null) {
            // A drawable that is not a bitmap is drawn at its intrinsic size into a new ARGB_8888
            // bitmap.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } else {
            null
        }

        // The compact view shows action index 0, which is the single play or pause action added
        // above. setOngoing keeps the notification from being swiped away.
        builder.setContentIntent(mediaController.sessionActivity)
            .setContentText(description.title)
            .setDeleteIntent(stopIntent)
            .setOngoing(true)
            .setLargeIcon(icon)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notification).setColorized(true)
            .setColor(ContextCompat.getColor(service, R.color.notification_color))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setGroup("police.scanner.radio.broadcastify.citizen.PLAYING")
            .setStyle(MediaStyle()
                .setCancelButtonIntent(stopIntent)
                .setMediaSession(sessionToken)
                .setShowActionsInCompactView(0)
                .setShowCancelButton(true))
        return builder.build()
    }
}
