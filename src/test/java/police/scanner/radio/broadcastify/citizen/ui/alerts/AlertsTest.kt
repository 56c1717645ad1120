/*
 * Robolectric tests of the alerts tab: the list is grouped under day headers, a tap opens the
 * player for that station, pull-to-refresh reloads, failure and an empty result show the right
 * state, and delete clears the list. The default time zone is shifted so alert ages fall on fixed
 * days, and a system property limits the stub's feeds for one test; both are undone after each
 * test.
 */
package police.scanner.radio.broadcastify.citizen.ui.alerts

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.common.Resource
import app.ui.callbacks.AlertSection
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kennyc.view.MultiStateView
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone
import org.junit.After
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
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    /**
     * Saved so tearDown can restore the zone that setUp changes.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestBackend.stub
        // A zone where it is now about 14:00, so the stand-in's alert ages fall on fixed days:
        // 0.2 h today, 28 h yesterday, 40 h earlier.
        val hours = (14 - ZonedDateTime.now(ZoneOffset.UTC).hour).let { if (it < -12) it + 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours)))
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // Cleared because one test sets it to 0, which later tests would otherwise see.
        System.clearProperty("backend.feeds.max")
    }

    private fun launch(): AlertsFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_alerts
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as AlertsFragment
        // Waits until the view model has decided whether the list is empty, so the list has been
        // filled or found empty.
        idleUntil { fragment.viewModelDelegate.value.isEmpty.value != null }
        return fragment
    }

    /** The header a station's row is listed under. */
    private fun headerOf(sections: List<AlertSection>, feedId: String): String? =
        sections.take(sections.indexOfFirst { it.header == null && it.station?.feedId == feedId }).last { it.header != null }.header

    @Test
    fun alertsAreListedUnderTheirDay() {
        val sections = launch().adapter.data
        assertEquals(listOf("Today", "10231", "10231", "10231"), sections.take(4).map { it.header ?: it.station!!.feedId })
        // The station row itself has no alert; its two alert rows follow it.
        assertEquals(listOf(null, "Shots fired call, units staging nearby", "Large gathering dispersal order"),
            sections.subList(1, 4).map { it.stationAlert?.alert })
        // headerOf finds the first non-header row of the feed, then the last header before it;
        // with rows Today, 10231 rows, Yesterday, 20101 it gives Yesterday. The feed must be
        // present, since take(-1) throws.
        assertEquals("Yesterday", headerOf(sections, "20101"))
        assertEquals("Earlier", headerOf(sections, "10302"))
        assertEquals(11, sections.count { it.itemType == -98 })
    }

    @Test
    fun aTapOnAnAlertPlaysItsStation() {
        val fragment = launch()
        val list = fragment.binding!!.recyclerView
        // Measuring and laying out at 360 by 2000 makes the list create view holders, which it
        // would not do without a size.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        // Position 2 is the first alert row of station 10231.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = fragment.findNavController()
        assertEquals(R.id.player, navController.currentDestination!!.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("10231", (args.getSerializable("key_station") as Station).feedId)
        assertEquals("alert", args.getString("key_from"))
        // A tap on an alert asks the player to start playing.
        assertTrue(args.getBoolean("key_target_play_state"))
    }

    /** The user pulls the list down. */
    private fun pull(fragment: AlertsFragment) {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh on it, as
        // a finished pull would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.binding!!.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pullToRefreshReloadsAndNoAlertsShowTheEmptyState() {
        val fragment = launch()
        // Set after launch, so the first load is full and only the refresh sees zero feeds.
        System.setProperty("backend.feeds.max", "0")
        pull(fragment)
        idleUntil { !fragment.binding!!.swipeRefreshLayout.isRefreshing }
        assertTrue(fragment.adapter.data.isEmpty())
        assertEquals(MultiStateView.ViewState.EMPTY, fragment.binding!!.multiStateView.viewState)
    }

    @Test
    fun aPullAfterAFailedLoadLoadsAgain() {
        val fragment = launch()
        // A failure pushed straight into the repository's LiveData empties the list before the
        // pull.
        fragment.viewModelDelegate.value.repository.getAlerts().value = Resource.Failure(Exception("offline"))
        assertTrue(fragment.adapter.data.isEmpty())
        pull(fragment)
        idleUntil { fragment.adapter.data.isNotEmpty() }
    }

    @Test
    fun aStationWithAnEmptyAlertListIsListedAlone() {
        val fragment = launch()
        fragment.viewModelDelegate.value.repository.getAlerts().value = Resource.Success(listOf(Station("1", alertList = emptyList())))
        assertEquals(listOf("Earlier", "1"), fragment.adapter.data.map { it.header ?: it.station!!.feedId })
    }

    @Test
    fun theDeleteActionClearsTheList() {
        val fragment = launch()
        // Invokes the toolbar's delete item as if it had been chosen from the menu.
        fragment.binding!!.appbar.toolbar.menu.performIdentifierAction(R.id.menu_delete, 0)
        assertTrue(fragment.adapter.data.isEmpty())
        assertEquals(MultiStateView.ViewState.EMPTY, fragment.binding!!.multiStateView.viewState)
    }
}
