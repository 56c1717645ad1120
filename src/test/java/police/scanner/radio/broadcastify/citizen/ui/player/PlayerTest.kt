/*
 * Drives the player screen of the main activity against TestBackend's stub and a bound
 * ScannerPlaybackService, with audio output and the session controller replaced by the shadows in
 * @Config. Each test starts from setUp's reset of the shared ScannerMediaController and
 * StationQueue. It then opens PlayerFragment through navigation and acts through views,
 * notification actions or broadcasts. Finally it waits with runFor until the controller's playback
 * state or the views reach what is asserted.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.media.session.MediaButtonReceiver
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.player.StationQueue
import app.player.ScannerMediaController
import app.settings.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.RealtimeAudioTrack
import scanner.host.SessionMediaController
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.runFor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealtimeAudioTrack::class, SessionMediaController::class])
class PlayerTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var service: ScannerPlaybackService
    private lateinit var activity: MainActivity
    private val title = "Midtown Precinct Dispatch"
    private val station get() = Station("10401", title, "New York County, New York", streamUrl = "${TestBackend.stub.url()}stream/10401")

    @Before
    fun setUp() {
        // Read only for its side effects, before the service binds or the activity builds.
        TestBackend.stub
        // A new app process: no controller and no stations yet.
        ScannerMediaController.instance = null
        StationQueue.stations = emptyList()
        // Kept so that send can call this same service instance's onStartCommand directly.
        service = StartHost.bindPlaybackService(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(300)
    }

    /**
     * The !! throws if no controller exists yet; the ?. gives null while no playback state has
     * been posted.
     */
    private fun state() = ScannerMediaController.instance!!.playbackState.value?.state
    private fun navController() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
    private fun shown() = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /**
     * The station and its feed id go in as navigation arguments, and play goes in as
     * key_target_play_state; the favorite test passes false and never waits for playback.
     */
    private fun openPlayer(station: Station = this.station, play: Boolean = true): PlayerFragment {
        navController().navigate(R.id.action_listeners,
            bundleOf("key_target_play_state" to play, "key_feed_id" to station.feedId, "key_station" to station, "key_from" to "pop"))
        runFor(200)
        return shown() as PlayerFragment
    }

    private fun playing(): PlayerFragment = openPlayer().also {
        assertTrue("plays", runFor { state() == PlaybackStateCompat.STATE_PLAYING })
    }

    /**
     * Null when nothing is posted, which the stop test relies on; the notification on the
     * availability channel is skipped so that only the app's own is read.
     */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.channelId != "com.google.android.gms.availability" }

    /** What tapping a notification action does: the media button broadcast, then the service's start. */
    private fun send(action: PendingIntent) {
        // Robolectric only records the service start that the receiver makes. The loop therefore
        // drains every recorded start and hands the media-button ones to onStartCommand by hand.
        // generateSequence ends at the first null, and other recorded starts are dropped.
        val intent = shadowOf(action).savedIntent
        MediaButtonReceiver().onReceive(app, intent)
        generateSequence { shadowOf(app).nextStartedService }.filter { it.action == Intent.ACTION_MEDIA_BUTTON }
            .forEach { service.onStartCommand(it, 0, 1) }
    }

    @Test
    fun aStationPlaysFromTheStandInWithItsTitleAndStreamTitle() {
        val player = playing()
        val binding = player.binding!!
        assertEquals(title, binding.appbar.toolbar.title)
        assertEquals("New York County, New York", binding.infoText.text.toString())
        // The track name only gains the "<title> - " prefix once the stream title arrives, hence a
        // wait rather than a plain assert.
        assertTrue(runFor { binding.trackName.text.startsWith("$title - ") })
        assertEquals(View.INVISIBLE, binding.liveIndicator.visibility)
        // Accepts 1 to 9 seconds elapsed, e.g. "Listening 00:04"; 00:00 and ten seconds or more
        // fail.
        assertTrue(runFor { Regex("Listening 00:0[1-9]").matches(binding.timeText.text) })
        assertEquals("Now playing", notification()!!.extras.getCharSequence(Notification.EXTRA_TITLE))
        // While playing, Pause is the only notification action.
        assertEquals(listOf("Pause"), notification()!!.actions.map { it.title.toString() })
    }

    @Test
    fun thePlayButtonPausesAndTheStopButtonStops() {
        val binding = playing().binding!!
        // The same button toggles: the first click pauses and relabels it Play, the second
        // resumes.
        binding.playButton.performClick()
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_PAUSED })
        assertEquals("Paused", notification()!!.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertTrue(runFor { binding.root.findViewById<TextView>(R.id.play_label).text == "Play" })
        binding.playButton.performClick()
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_PLAYING })
        binding.stopButton.performClick()
        // Stopping leaves STATE_NONE and removes the notification, so notification() returns null.
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_NONE })
        assertEquals(null, notification())
    }

    @Test
    fun theNotificationActionsPauseAndStop() {
        playing()
        // single() fails unless the playing notification has exactly one action, the pause; the
        // delete intent, sent when the notification is dismissed, then stops.
        send(notification()!!.actions.single().actionIntent)
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_PAUSED })
        send(notification()!!.deleteIntent)
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_NONE })
    }

    @Test
    fun noisyAudioPausesPlayback() {
        playing()
        // The platform broadcast sent when audio output is about to become noisy, e.g. headphones
        // being unplugged.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(runFor { state() == PlaybackStateCompat.STATE_PAUSED })
    }

    @Test
    fun theMiniPlayerShowsTheStationAndOpensThePlayer() {
        playing()
        // Leaving the player keeps playback going and shows the mini player, found in the
        // activity's own fragment manager.
        navController().navigateUp()
        val mini = activity.supportFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment
        assertTrue(runFor { activity.findViewById<View>(R.id.mini_player).isShown })
        val binding = mini.binding!!
        assertEquals(title, binding.titleText.text.toString())
        assertTrue(runFor { binding.trackText.text.startsWith("$title - ") && binding.timeText.text.startsWith("Listening") })
        // Tapping the mini player reopens PlayerFragment without interrupting playback.
        binding.root.performClick()
        runFor(300)
        assertTrue(shown() is PlayerFragment)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
    }

    @Test
    fun theFavoriteToggleSavesAndRemovesThroughTheRepository() {
        val player = openPlayer(play = false)
        val viewModel = player.nowPlayingViewModel()
        assertTrue(runFor { viewModel.favoriteState.value == false })
        val deviceId = AppSettings.getDeviceId()
        // The local repository is checked beside the backend's list for this device id, so each
        // toggle must reach both.
        fun favorite() = runBlocking { app.getDataRepository().isFavorite("10401") } as Boolean
        fun icon() = shadowOf(player.favoriteItem!!.icon).createdFromResId

        // The same as tapping the toolbar item: the first toggle saves and the second removes, and
        // the icon resource follows each time.
        player.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertTrue(runFor { favorite() && "10401" in TestBackend.stub.favorites(deviceId) })
        assertEquals(R.drawable.ic_favorite, icon())

        player.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertTrue(runFor { !favorite() && "10401" !in TestBackend.stub.favorites(deviceId) })
        assertEquals(R.drawable.ic_favorite_border, icon())
    }

    @Test
    fun aStreamThatFailsShowsTheError() {
        // The copy keeps the title and county and swaps in feed 99999 with its own stream URL. The
        // dialog message must be the network error string, and playback must not be playing.
        openPlayer(station.copy(feedId = "99999", streamUrl = "${TestBackend.stub.url()}stream/99999"))
        assertTrue(runFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(app.getString(R.string.player_network_error), message.toString())
        assertFalse(state() == PlaybackStateCompat.STATE_PLAYING)
    }
}
