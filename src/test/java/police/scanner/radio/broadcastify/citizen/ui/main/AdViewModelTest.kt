package police.scanner.radio.broadcastify.citizen.ui.main

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.player.AppLazy
import app.player.ScannerMediaController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {
    @Before
    fun setUp() {
        TestBackend.stub
        ScannerMediaController.instance = null
        AppLazy.stations = emptyList()
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
    }

    private fun runFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    fun thePlayerStaysUsableWhenItsAdFailsToLoad() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(runFor { activity.adViewModelLiveData.value!!.sdkInitialized.value == true })
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val station = Station("10401", "Midtown Precinct Dispatch", "New York County, New York")
        host.navController.navigate(R.id.action_listeners, bundleOf("key_target_play_state" to false,
            "key_feed_id" to station.feedId, "key_station" to station, "key_from" to "pop"))
        assertTrue(runFor { ShadowLog.getLogsForTag("GuruAds").any { it.msg.startsWith("Player ad failed to load") } })

        val player = host.childFragmentManager.primaryNavigationFragment as PlayerFragment
        assertNull(player.adViewModel().currentAd.value)
        assertEquals(false, activity.interstitialAdViewModel.value.adLoaded.value)
        assertTrue(runFor { player.nowPlayingViewModel().favoriteState.value == false })
        player.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertTrue(runFor { player.nowPlayingViewModel().favoriteState.value == true })
    }
}
