/*
 * Covers the favorites tab. setUp drops NetworkModule.favoritesStore so each test starts with no
 * favorites, binds the playback service and builds MainActivity. favorites() switches the bottom
 * navigation to the favorites tab and returns the nav host's primary fragment. Tests add favorites
 * either from the player toolbar or directly through the data repository. They then check the
 * adapter, the row views and the list the backend holds for AppSettings.getDeviceId(), which is
 * where synced favorites end up.
 */
package police.scanner.radio.broadcastify.citizen.ui.favorites

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.NetworkModule
import app.settings.AppSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kennyc.view.MultiStateView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestBackend.stub
        // A new install: the favorites store is the new app's.
        NetworkModule.favoritesStore = null
        StartHost.bindPlaybackService(app)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    private fun favorites(): FavoritesFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_favorites
        // The tab switch is committed on the main looper. Without idling, the primary fragment
        // would still be the previous tab and the cast would throw.
        shadowOf(Looper.getMainLooper()).idle()
        return host().childFragmentManager.primaryNavigationFragment as FavoritesFragment
    }

    private fun row(fragment: FavoritesFragment, position: Int): View {
        val list = fragment.binding!!.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        // Layout must run first, or no view holder exists for the position and the !! throws.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aStationFavoritedInThePlayerIsListedAndSynced() {
        val station = Station("10231", "Central Basin Police Dispatch")
        // Opens the player with the same argument keys the lists pass. key_target_play_state is
        // false, so the player opens without being asked to play.
        host().navController.navigate(R.id.action_listeners,
            bundleOf("key_target_play_state" to false, "key_feed_id" to "10231", "key_station" to station, "key_from" to "pop"))
        idleUntil { host().childFragmentManager.primaryNavigationFragment is PlayerFragment }
        val player = host().childFragmentManager.primaryNavigationFragment as PlayerFragment
        // Waits until the player knows the station is not a favorite yet, so the toolbar tap that
        // follows adds it rather than removing it.
        idleUntil { player.nowPlayingViewModel().favoriteState.value == false }
        player.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        // The favorite counts as synced only once the backend's list for this device equals
        // exactly this one id.
        idleUntil { TestBackend.stub.favorites(AppSettings.getDeviceId()) == listOf("10231") }

        val fragment = favorites()
        idleUntil { fragment.adapter.data.map { it.feedId } == listOf("10231") }
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        assertEquals(View.VISIBLE, row(fragment, 0).findViewById<View>(R.id.favorite).visibility)
    }

    @Test
    fun aTapOpensThePlayer() {
        // runBlocking returns only after saveFavorite has finished, so the store already holds the
        // station when the tab opens.
        runBlocking { app.getDataRepository().saveFavorite(Station("10301")) }
        val fragment = favorites()
        idleUntil { fragment.adapter.data.isNotEmpty() }
        row(fragment, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = fragment.findNavController()
        assertEquals(R.id.player, navController.currentDestination!!.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("10301", (args.getSerializable("key_station") as Station).feedId)
        assertEquals("fav", args.getString("key_from"))
        assertTrue(args.getBoolean("key_target_play_state"))
    }

    @Test
    fun removingTheLastFavoriteEmptiesTheListAndTheSyncedOne() {
        // Saving and uploading run in order inside one runBlocking, so the next line can check
        // that the backend already holds the favorite.
        runBlocking { app.getDataRepository().run { saveFavorite(Station("10301")); uploadFavorites() } }
        assertEquals(listOf("10301"), TestBackend.stub.favorites(AppSettings.getDeviceId()))
        val fragment = favorites()
        idleUntil { fragment.adapter.data.isNotEmpty() }
        // The tap goes to the row's favorite icon, not the row itself, so it removes the favorite
        // instead of opening the player.
        row(fragment, 0).findViewById<View>(R.id.favorite).performClick()
        // Removal must empty both the local list and the backend's list before the empty state is
        // checked.
        idleUntil { fragment.adapter.data.isEmpty() && TestBackend.stub.favorites(AppSettings.getDeviceId()).isEmpty() }
        assertEquals(MultiStateView.ViewState.EMPTY, fragment.binding!!.multiStateView.viewState)

        // Same reflection as a pull gesture. After the refresh, the list must stay empty, so the
        // backend sync does not bring the removed favorite back.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.binding!!.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(fragment.binding!!.swipeRefreshLayout.isRefreshing)
        idleUntil { !fragment.binding!!.swipeRefreshLayout.isRefreshing }
        assertTrue(fragment.adapter.data.isEmpty())
    }
}
