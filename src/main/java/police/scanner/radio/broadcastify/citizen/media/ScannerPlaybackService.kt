/*
 * Runs station playback behind a media session. onCreate wires the ExoPlayer from PlaybackListener
 * to the session through MediaSessionConnector, and a MediaControllerCompat on that same session
 * sends every playback state back to ControllerCallback. That callback is the only place that
 * reacts to playing or stopping: it updates the locks, adds or drops the noisy-audio receiver, and
 * moves the service in and out of the foreground with the now-playing notification.
 * isForegroundService and noisyAudioReceiver.registered are shared between that callback and
 * onDestroy, and they keep each register and foreground call paired. Browse clients get only an
 * empty root.
 */
package police.scanner.radio.broadcastify.citizen.media

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import androidx.lifecycle.Observer
import app.player.ChangeObserver
import app.player.CrashlyticsReporter
import app.player.DeferredFactory
import app.player.ForegroundStateLogger
import app.player.MediaIdPreparer
import app.player.MetadataForwarder
import app.player.NoisyAudioReceiver
import app.player.NowPlayingNotification
import app.player.PlaybackListener
import app.player.QueueDescriptionAdapter
import app.player.WakeLockManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource

/**
 * Plays the stations: the media session that the app's media controller connects to, its ExoPlayer,
 * and while something plays the foreground notification, the locks and the noisy-audio receiver.
 */
class ScannerPlaybackService : MediaBrowserServiceCompat() {

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaController: MediaControllerCompat
    private lateinit var notificationBuilder: NowPlayingNotification
    private lateinit var noisyAudioReceiver: NoisyAudioReceiver
    /**
     * Made on first use, which is in onCreate when the player is read; the same instance is
     * returned by playbackListener() and released in onDestroy.
     */
    private val playbackListener by lazy { PlaybackListener(this) }
    /**
     * Built on the first playback state change, not when the service is created.
     */
    private val wakeLockManager by lazy { DeferredFactory(this, 0).invoke() as WakeLockManager }
    /**
     * True between a successful startForeground and the next stopForeground. While it is true, a
     * new notification is posted with notify instead of starting the foreground again.
     */
    private var isForegroundService = false

    fun playbackListener(): PlaybackListener = playbackListener

    override fun onCreate() {
        super.onCreate()
        // Reassigned on every onCreate, so the shared companion field always refers to the newest
        // service instance.
        countdownObserver = ChangeObserver(this, 0)
        // Tapping the session opens the app's own launch activity; if the package has no launch
        // intent, the session gets no activity.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        // The session is made active at once so that controllers and media-button intents reach it
        // before anything plays.
        mediaSession = MediaSessionCompat(this, "ScannerPlaybackService").apply {
            setSessionActivity(sessionActivity)
            isActive = true
        }
        // Clients of the browser service receive this token, so it has to be set here, before any
        // client connects.
        sessionToken = mediaSession.sessionToken
        notificationBuilder = NowPlayingNotification(this)
        noisyAudioReceiver = NoisyAudioReceiver(this, mediaSession.sessionToken)
        // A controller on our own session observes the states that the connector publishes; this
        // loop is what drives the foreground and notification logic.
        mediaController = MediaControllerCompat(this, mediaSession).also { it.registerCallback(ControllerCallback()) }

        val player = playbackListener.getPlayer()
        player.addListener(MetadataForwarder(mediaSession))
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // A stream that cannot load is told to the app as a network failure.
                if ((error as ExoPlaybackException).type == ExoPlaybackException.TYPE_SOURCE) {
                    // Other error types send no event, so the app hears only of source failures.
                    mediaSession.sendSessionEvent(NETWORK_FAILURE, Bundle())
                }
            }
        })
        // The connector carries session commands to the player and publishes the player's state to
        // the session. MediaIdPreparer gets the player, a data source factory and an extractors
        // factory to prepare what is asked for.
        MediaSessionConnector(mediaSession).apply {
            setPlaybackPreparer(MediaIdPreparer(player, DefaultDataSource.Factory(this@ScannerPlaybackService), DefaultExtractorsFactory()))
            setQueueNavigator(QueueDescriptionAdapter(mediaSession))
            setPlayer(player)
        }
    }

    /** The notification's play, pause and stop arrive here through MediaButtonReceiver. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Passes a media-button event in the intent to the session, which turns it into play,
        // pause or stop on the player.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Checking the flag first avoids unregistering a receiver that was never registered, which
        // Android rejects with an exception.
        if (noisyAudioReceiver.registered) unregisterReceiver(noisyAudioReceiver)
        mediaSession.isActive = false
        // The session is released before the player, so no session command can reach a player that
        // has already been released.
        mediaSession.release()
        playbackListener.getPlayer().release()
        super.onDestroy()
    }

    /**
     * Every client gets the same root, and onLoadChildren always answers with an empty list, so
     * browsing shows nothing; control goes through the session token.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot("root", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    /**
     * Reacts to each playback state the session publishes.
     */
    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state is treated as STATE_NONE.
            val playbackState = state?.state ?: PlaybackStateCompat.STATE_NONE
            // Buffering counts as playing, so the locks, the receiver and the foreground stay in
            // place while a stream refills. For example, STATE_BUFFERING gives playing = true.
            val playing = playbackState == PlaybackStateCompat.STATE_PLAYING ||
                playbackState == PlaybackStateCompat.STATE_BUFFERING
            wakeLockManager.updateLocks(playing)
            // The registered flag keeps registerReceiver and unregisterReceiver strictly
            // alternating across repeated states such as BUFFERING followed by PLAYING.
            if (playing && !noisyAudioReceiver.registered) {
                registerReceiver(noisyAudioReceiver, noisyAudioReceiver.noisyFilter)
                noisyAudioReceiver.registered = true
            } else if (!playing && noisyAudioReceiver.registered) {
                unregisterReceiver(noisyAudioReceiver)
                noisyAudioReceiver.registered = false
            }
            // STATE_NONE gets no notification; every other state builds a fresh one from the
            // session.
            val notification = if (playbackState == PlaybackStateCompat.STATE_NONE) null
            else notificationBuilder.buildNotification(mediaSession.sessionToken)
            val mediaId = mediaController.metadata?.description?.mediaId
            try {
                // The decision inputs are logged before acting, so that a failure logged later can
                // be compared with them.
                ForegroundStateLogger.recordForegroundState(CrashlyticsReporter, if (playing) "start" else "stop",
                    playbackState, notification != null, mediaController.metadata != null, isForegroundService, mediaId)
                if (playing && notification != null) {
                    if (!isForegroundService) {
                        // The service starts itself so that it keeps running when clients unbind,
                        // and startForeground follows immediately with the notification.
                        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, ScannerPlaybackService::class.java))
                        startForeground(NOW_PLAYING_NOTIFICATION, notification)
                        isForegroundService = true
                    } else {
                        // Already in the foreground: posting with the same id replaces the shown
                        // notification in place.
                        notificationManager().notify(NOW_PLAYING_NOTIFICATION, notification)
                    }
                } else {
                    if (isForegroundService) {
                        // stopForeground(false) leaves the notification on screen; the branch
                        // below then either updates it or removes it.
                        stopForeground(false)
                        isForegroundService = false
                    }
                    // A paused station keeps its notification with the play action; a stopped one has none.
                    if (notification != null && playbackState != PlaybackStateCompat.STATE_STOPPED &&
                        playbackState != PlaybackStateCompat.STATE_ERROR) {
                        notificationManager().notify(NOW_PLAYING_NOTIFICATION, notification)
                    } else {
                        notificationManager().cancel(NOW_PLAYING_NOTIFICATION)
                    }
                }
            } catch (e: RuntimeException) {
                ForegroundStateLogger.recordForegroundFailure(CrashlyticsReporter, if (playing) "start" else "stop",
                    playbackState, notification != null, mediaController.metadata != null, isForegroundService, mediaId, e)
            }
        }
    }

    private fun notificationManager() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        /**
         * The same id is used by startForeground, notify and cancel, so all three act on one
         * notification.
         */
        const val NOW_PLAYING_NOTIFICATION = 0xb339
        /**
         * The session event name sent when a stream fails to load; receivers of session events
         * match on this exact string.
         */
        const val NETWORK_FAILURE = "police.scanner.media.session.NETWORK_FAILURE"

        /** Stops the playback of the service last created when the sleep timer runs out. */
        lateinit var countdownObserver: Observer<Any?>
    }
}
