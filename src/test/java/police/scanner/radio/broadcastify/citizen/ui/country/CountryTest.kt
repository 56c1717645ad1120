/*
 * Walks the browse, All, country and filter screens of MainActivity. all() turns the
 * BrowseFragment pager to the page holding AllFragment and waits for its country list.
 * unitedStates() taps the United States row and waits until the CountryFragment holds all
 * usStations stations. Filter tests open the location or genre filter from a chip, tap rows found
 * by their text, and wait until the country list matches an expected list of feed ids. @Config
 * installs RealtimeAudioTrack and SessionMediaController as shadows, and setUp builds a fresh
 * activity for every test.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kennyc.view.MultiStateView
import org.junit.Assert.assertEquals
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
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.BrowseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.RealtimeAudioTrack
import scanner.host.SessionMediaController
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RealtimeAudioTrack::class, SessionMediaController::class])
class CountryTest {
    private lateinit var activity: MainActivity

    /** The stand-in's 28 US stations, most listened first. */
    private val usStations = 28
    /**
     * The feed ids expected once California and the Fire genre are both chosen without a county.
     */
    private val californiaFire = listOf("10232", "10241")
    /**
     * The exact ids and order the country list must show for Los Angeles County. They are compared
     * with ==, so a change of order fails.
     */
    private val losAngeles = listOf("10231", "10232", "10234", "10233", "10236", "10237", "10235")

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * A getter, so the nav host is looked up again on every use rather than captured once.
     */
    private val navHost get() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    /**
     * Filter screens opened from the chips are found here as well, because they are children of
     * the same nav host. single() throws when none or several of type F are attached.
     */
    private inline fun <reified F : Fragment> shown(): F = navHost.childFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Lays the list out at 360 by 3000 pixels and then searches only the attached children. A row
     * matches on either its name or its title text. first() throws if no laid-out row carries the
     * text, so rows beyond 3000 pixels cannot be found.
     */
    private fun RecyclerView.row(text: String): View {
        measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 360, 3000)
        val views = (0 until childCount).map { getChildAt(it) }
        return views.first { row -> row.findViewById<android.widget.TextView>(R.id.name)?.text?.toString() == text ||
            row.findViewById<android.widget.TextView>(R.id.title)?.text?.toString() == text }
    }

    private fun all(): AllFragment {
        val browse = shown<BrowseFragment>()
        browse.binding!!.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val all = browse.childFragmentManager.fragments.filterIsInstance<AllFragment>().single()
        // Waits both for loading to end and for at least one item. Either condition alone can hold
        // before the countries arrive.
        idleUntil { all.viewModel.loading.value == false && all.binding!!.recyclerView.adapter!!.itemCount > 0 }
        return all
    }

    private fun unitedStates(): CountryFragment {
        all().binding!!.recyclerView.row("United States").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val country = shown<CountryFragment>()
        // Waits for the full count. A smaller count means the country's stations have not all
        // arrived yet.
        idleUntil { country.viewModel.loading.value == false && country.adapter.data.size == usStations }
        return country
    }

    private fun CountryFragment.ids() = adapter.data.map { it.feedId }

    @Test
    fun allListsTheCountriesOfThePreload() {
        val all = all()
        val rows = all.binding!!.recyclerView
        // Exactly four countries. Each row() call then throws unless that country's row is laid
        // out.
        assertEquals(4, rows.adapter!!.itemCount)
        listOf("United States", "Canada", "United Kingdom", "Australia").forEach { rows.row(it) }
        assertEquals(MultiStateView.ViewState.CONTENT, all.binding!!.multiStateView.viewState)
    }

    @Test
    fun aStateCountyAndGenreFilterTheStationsAndTheChipsShowThem() {
        val country = unitedStates()
        assertEquals("United States", country.binding!!.toolbar.title)
        country.binding!!.locationChip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val location = shown<FilterLocationFragment>()
        location.binding!!.stateList.row("California").performClick()
        // The state filter gives 11 stations, each with a detail ending in the state name.
        // detail!! throws if a station has no detail.
        idleUntil { country.adapter.data.size == 11 && country.adapter.data.all { it.detail!!.endsWith("California") } }
        location.binding!!.countyList.row("Los Angeles County").performClick()
        // The county narrows the state's list further, down to the losAngeles ids in that order.
        idleUntil { country.ids() == losAngeles }
        assertEquals("Los Angeles County", country.binding!!.locationChip.text.toString())
        // Backing out of the filter dialog must leave the country screen as the current
        // destination, not pop it as well.
        location.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.countryFragment, navHost.navController.currentDestination!!.id)

        country.binding!!.genreChip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shown<FilterGenreFragment>().binding!!.recyclerView.row("Fire").performClick()
        // The genre filter works on top of the county filter, so Los Angeles County plus Fire
        // leaves one station.
        idleUntil { country.ids() == listOf("10232") }
        assertEquals("Fire", country.binding!!.genreChip.text.toString())
        assertEquals(R.id.countryFragment, navHost.navController.currentDestination!!.id)

        // Another state drops the county and keeps the genre.
        country.binding!!.locationChip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shown<FilterLocationFragment>().binding!!.stateList.row("California").performClick()
        // Choosing the state again clears the county but keeps Fire, so the list widens from one
        // station to californiaFire.
        idleUntil { country.ids() == californiaFire }
    }

    @Test
    fun clearingTheLocationRestoresTheUnfilteredList() {
        val country = unitedStates()
        val unfiltered = country.ids()
        country.binding!!.locationChip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val location = shown<FilterLocationFragment>()
        location.binding!!.stateList.row("Illinois").performClick()
        // Any count from 1 up to one less than usStations shows the Illinois filter has been
        // applied and is not empty.
        idleUntil { country.adapter.data.size in 1 until usStations }
        // Clearing the location must bring back the original list in its original order and reset
        // the chip to its default label.
        location.binding!!.toolbar.menu.performIdentifierAction(R.id.clear_location, 0)
        idleUntil { country.ids() == unfiltered }
        assertEquals(R.id.countryFragment, navHost.navController.currentDestination!!.id)
        assertEquals("State", country.binding!!.locationChip.text.toString())
    }

    @Test
    fun aTapPlaysTheStationAndBackReturnsToTheCountry() {
        val country = unitedStates()
        country.binding!!.recyclerView.row("Central Basin Police Dispatch").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val args = navHost.navController.currentBackStackEntry!!.arguments!!
        assertEquals(R.id.player, navHost.navController.currentDestination!!.id)
        assertEquals("10231", (args.getSerializable("key_station") as Station).feedId)
        // Stations opened from this screen are tagged country_filter. The popular tab uses "pop"
        // and favorites use "fav".
        assertEquals("country_filter", args.getString("key_from"))
        assertTrue(args.getBoolean("key_target_play_state"))
        // The back press goes through the activity's dispatcher, as a system back does, and must
        // land on the country screen again.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.countryFragment, navHost.navController.currentDestination!!.id)
    }
}
