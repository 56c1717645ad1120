/*
 * Checks the sleep timer reached from the player toolbar. Each test starts a stub station playing
 * and picks a choice from the SleepTimerFragment sheet. It then moves the main looper's clock with
 * idleFor and reads the shared SleepTimerCountDownLiveData, whose value is the remaining
 * milliseconds, 0 once run out and -1 when off.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.player.StationQueue
import app.player.ScannerMediaController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.util.SleepTimerCountDownLiveData
import scanner.host.RealtimeAudioTrack
import scanner.host.SessionMediaController
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.runFor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealtimeAudioTrack::class, SessionMediaController::class])
class SleepTimerTest {
    private lateinit var activity: MainActivity
    private lateinit var player: PlayerFragment

    @Before
    fun setUp() {
        TestBackend.stub
        ScannerMediaController.instance = null
        StationQueue.stations = emptyList()
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val station = Station("10401", "Midtown Precinct Dispatch", streamUrl = "${TestBackend.stub.url()}stream/10401")
        host.navController.navigate(R.id.action_listeners,
            bundleOf("key_target_play_state" to true, "key_feed_id" to "10401", "key_station" to station, "key_from" to "pop"))
        // Every test starts from real STATE_PLAYING, or fails here.
        assertTrue("plays", runFor { state() == PlaybackStateCompat.STATE_PLAYING })
        player = host.childFragmentManager.primaryNavigationFragment as PlayerFragment
    }

    @After
    fun tearDown() {
        // The timer is the process's own: leave none running for the next test.
        SleepTimerCountDownLiveData.countDownTimer?.cancel()
        SleepTimerCountDownLiveData.countDownTimer = null
    }

    private fun state() = ScannerMediaController.instance!!.playbackState.value?.state

    /** Playing as the app counts it; a jump of the clock leaves the stream buffering. */
    private fun playing() = state() == PlaybackStateCompat.STATE_PLAYING || state() == PlaybackStateCompat.STATE_BUFFERING

    /** Opens the sheet from the player's toolbar and taps the choice at [position] (0 is off). */
    private fun choose(position: Int) {
        player.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.sleep_timer, 0)
        runFor(200)
        // The sheet is found by the "timer" tag in the player's child fragment manager; a failed
        // cast means it was not shown.
        val sheet = player.childFragmentManager.findFragmentByTag("timer") as SleepTimerFragment
        val list: RecyclerView = sheet.binding!!.timerList
        // Without an exact measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null; 360 by 2000 leaves room for every choice.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        runFor(200)
        // A choice must also dismiss the sheet.
        assertNull("the sheet hides", player.childFragmentManager.findFragmentByTag("timer"))
    }

    @Test
    fun theShortestTimerCountsDownAndStopsPlayback() {
        choose(1)
        val timerText = player.binding!!.timerText
        // Choice 1 runs 300 000 ms, as the next test asserts. After two minutes, 300 000 − 120 000
        // = 180 000 ms remain. The range and the 02:5x or 03:0x pattern allow a few seconds of
        // slack either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(SleepTimerCountDownLiveData.value!! in 175_000L..181_000L)
        assertEquals(View.VISIBLE, timerText.visibility)
        assertTrue(timerText.text.toString(), Regex("0(2:5\\d|3:0\\d)").matches(timerText.text))
        assertTrue(playing())

        // Three minutes and two seconds more pass the end: the value reaches 0, playback stops to
        // STATE_NONE and the countdown text hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(2))
        assertEquals(0L, SleepTimerCountDownLiveData.value)
        assertTrue("stops", runFor { state() == PlaybackStateCompat.STATE_NONE })
        assertEquals(View.GONE, timerText.visibility)
    }

    @Test
    fun aNewTimerAfterOneRanOutLetsPlaybackGoOn() {
        // Set as if an earlier timer had run out; the new choice must start a fresh 300 000 ms
        // countdown rather than stop playback at once.
        SleepTimerCountDownLiveData.value = 0L
        choose(1)
        runFor(1000)
        assertTrue(playing())
        assertEquals(300_000L, SleepTimerCountDownLiveData.durationMillis)
    }

    @Test
    fun offCancelsTheTimer() {
        choose(1)
        // Choice 0 is off: the value goes to -1, the timer is dropped and the text hides. Six
        // minutes, longer than the five-minute timer, then show that nothing fires.
        choose(0)
        assertEquals(-1L, SleepTimerCountDownLiveData.value)
        assertNull(SleepTimerCountDownLiveData.countDownTimer)
        assertEquals(View.GONE, player.binding!!.timerText.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        assertEquals(-1L, SleepTimerCountDownLiveData.value)
        runFor(1000)
        assertTrue(playing())
    }
}
