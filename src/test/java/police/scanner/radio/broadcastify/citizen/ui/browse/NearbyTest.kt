/*
 * Robolectric tests of the nearby tab of the browse screen across its states: no permission,
 * location off, no fix, a listing sorted by distance, a refresh at a new position, playback
 * marking and the push-alert position sync. Location comes from Robolectric's shadow
 * LocationManager through moveTo and permissions from grant, and the fragment is reached by paging
 * the browse pager to its second page. The shared repository's station list is reset before each
 * test so an earlier listing does not leak in.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.common.Resource
import app.data.LatLng
import app.player.ScannerMediaController
import app.settings.AppSettings
import com.kennyc.view.MultiStateView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class NearbyTest {
    private lateinit var activity: MainActivity
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    /**
     * A getter, so each use asks the current application for the service.
     */
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(app)
        // The repository outlives each test's app: forget an earlier test's answer.
        app.getDataRepository().getStationsLiveData().value = Resource.Loading()
    }

    /**
     * Grants only fine location; the request test expects both coarse and fine to be asked for.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Delivers a GPS fix to the shadow location manager, which passes it to its listeners.
     */
    private fun moveTo(lat: Double, lng: Double) =
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })

    private fun open(): NearbyFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val browse = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
        // Page 1 is the nearby page.
        browse.binding!!.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        return browse.childFragmentManager.fragments.filterIsInstance<NearbyFragment>().single()
    }

    /**
     * Waits until rows are shown and loading has finished, so the list is final.
     */
    private fun openListing(): NearbyFragment = open().also { f -> idleUntil { f.adapter.data.isNotEmpty() && f.nearbyViewModel.isLoading.value == false } }

    private fun errorButton(fragment: NearbyFragment, id: Int): View? {
        // The ERROR state is asserted first, so each button is looked up only in the error view.
        assertEquals(MultiStateView.ViewState.ERROR, fragment.binding!!.multiStateView.viewState)
        return fragment.binding!!.multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(id)
    }

    private fun feedIds(fragment: NearbyFragment) = fragment.adapter.data.map { it.feedId }

    private fun row(fragment: NearbyFragment, feedId: String): View {
        val list = fragment.binding!!.recyclerView
        // Measure and layout give the list a size, so holders are created for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        // An unknown feedId gives index -1, no holder, and a NullPointerException from the
        // double-bang.
        return list.findViewHolderForAdapterPosition(fragment.adapter.data.indexOfFirst { it.feedId == feedId })!!.itemView
    }

    @Test
    fun withoutThePermissionTheTabAsksForIt() {
        val fragment = open()
        // The action button of the no-permission error view asks for the permission.
        errorButton(fragment, R.id.state_action)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions.toSet()
        assertEquals(setOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), asked)
    }

    @Test
    fun withLocationOffItOffersToTurnItOnAndTheAppSettings() {
        grant()
        shadowOf(locationManager).setLocationEnabled(false)
        val fragment = open()
        errorButton(fragment, R.id.enable_gps)!!.performClick()
        // No Play services here: the system's location settings turn it on.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        errorButton(fragment, R.id.app_settings)!!.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:${app.packageName}", details.dataString)
    }

    @Test
    fun locationTurnedOnThroughTheSettingsDialogListsTheStations() {
        grant()
        shadowOf(locationManager).setLocationEnabled(false)
        val fragment = open()
        // Location is turned on and a fix given before the activity result arrives, as after the
        // user accepted the dialog.
        shadowOf(locationManager).setLocationEnabled(true)
        moveTo(41.88, -87.63)
        // The result is delivered with request code 10101 and RESULT_OK; the list then fills from
        // the new fix.
        shadowOf(activity).callOnActivityResult(10101, Activity.RESULT_OK, null)
        idleUntil { fragment.adapter.data.isNotEmpty() }
        // 10301 is the nearest station to this position in the stub's data.
        assertEquals("10301", feedIds(fragment).first())
    }

    @Test
    fun theStationsNearThePositionAreListedNearestFirst() {
        grant()
        moveTo(41.88, -87.63)
        val fragment = openListing()
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        // The listing shows eight stations here and also saves the position to settings.
        assertEquals(8, fragment.adapter.data.size)
        assertEquals("10301", feedIds(fragment).first())
        assertEquals(LatLng(41.88, -87.63), AppSettings.getLocation())
    }

    @Test
    fun pullToRefreshListsTheStationsNearTheNewPosition() {
        grant()
        moveTo(41.88, -87.63)
        val fragment = openListing()
        // The second position changes both the nearest station and the count, which shows the
        // refresh used the new fix.
        moveTo(34.05, -118.24)
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.binding!!.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waiting on the first feed id alone could stop before loading ends, so both are checked.
        idleUntil { feedIds(fragment).firstOrNull() == "10231" && fragment.nearbyViewModel.isLoading.value == false }
        assertEquals(11, fragment.adapter.data.size)
        assertFalse(fragment.binding!!.swipeRefreshLayout.isRefreshing)
    }

    @Test
    fun aRefreshThatGetsNoFixEndsItsSpinner() {
        grant()
        val fragment = open()
        // With permission but no fix, the tab starts a refresh that waits for a position.
        assertTrue(fragment.binding!!.swipeRefreshLayout.isRefreshing)
        // Advancing the main looper's clock by FIX_TIMEOUT_MS lets the fix timeout fire without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NearbyFragment.FIX_TIMEOUT_MS))
        assertFalse(fragment.binding!!.swipeRefreshLayout.isRefreshing)
        // Its button waits for a position again, which the list then shows.
        errorButton(fragment, R.id.state_action)!!.performClick()
        moveTo(34.05, -118.24)
        idleUntil { fragment.adapter.data.isNotEmpty() }
        assertEquals("10231", feedIds(fragment).first())
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
    }

    @Test
    fun withLocationOffAPositionAlreadyKnownStillListsTheStations() {
        grant()
        moveTo(41.88, -87.63)
        val fragment = openListing()
        shadowOf(locationManager).setLocationEnabled(false)
        // Refreshing with location off must keep the known position's list and must not flag GPS
        // as disabled.
        fragment.locationViewModel.refresh()
        idleUntil { fragment.nearbyViewModel.isLoading.value == false }
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        assertFalse(fragment.gpsDisabled)
    }

    @Test
    fun aTapOpensThePlayerAndThePlayingStationIsMarked() {
        grant()
        moveTo(41.88, -87.63)
        val fragment = openListing()
        val controller = ScannerMediaController.instance!!
        // Playback is set to playing and the media id to 10301 directly on the controller's
        // LiveData, which the rows observe.
        controller.playbackState.value = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build()
        controller.metadata.value = MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "10301").build()
        assertEquals(View.VISIBLE, row(fragment, "10301").findViewById<View>(R.id.playing_mark).visibility)
        // The second row is some other station, whose mark stays hidden.
        assertEquals(View.GONE, row(fragment, feedIds(fragment)[1]).findViewById<View>(R.id.playing_mark).visibility)

        row(fragment, "10301").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = fragment.findNavController()
        assertEquals(R.id.player, navController.currentDestination!!.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("10301", (args.getSerializable("key_station") as Station).feedId)
        // The player gets nearby as its source screen.
        assertEquals("nearby", args.getString("key_from"))
    }

    @Test
    fun nearbyAlertsSendTheNewPositionToTheBackend() {
        // With nearby push alerts the app sends each new position along with the device sync.
        AppSettings.putString("push_type", "nearby")
        grant()
        moveTo(34.05, -118.24)
        openListing()
        idleUntil {
            TestBackend.stub.deviceSyncs().any { sync ->
                val gps = sync["gps"] as? Map<*, *>
                // A sync counts only with alert level nearby and the exact latitude and longitude
                // of the fix.
                sync["push_alert_level"] == "nearby" && (gps?.get("lat") as? Number)?.toDouble() == 34.05 && (gps["lon"] as? Number)?.toDouble() == -118.24
            }
        }
    }
}
