/*
 * Drives the popular-stations tab of the main screen under Robolectric. Each test builds
 * MainActivity, finds the PopularFragment inside the BrowseFragment of the primary navigation
 * fragment, and waits until its view model has stopped loading and its adapter holds stations.
 * Tests then act on the fragment's views: the rows, the swipe-refresh listener and the header
 * banner. They check the adapter data, the MultiStateView state, the navigation arguments or the
 * started activity. System properties that tests set change what the backend or remote config
 * answers, so tearDown clears them before the next test.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.common.Resource
import app.player.ScannerMediaController
import com.kennyc.view.MultiStateView
import org.junit.After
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
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class PopularFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Only reading TestBackend.stub matters here, and the value is dropped. The read
        // initialises TestBackend before the playback service is bound on the next line.
        TestBackend.stub
        val app = ApplicationProvider.getApplicationContext<ScannerApp>()
        // Binding happens in setUp, before any activity is built, so every launch() starts with
        // the service already bound.
        StartHost.bindPlaybackService(app)
        // The repository outlives each test's app: forget an earlier test's answer.
        app.getDataRepository().popularStationsLiveData.value = Resource.Loading()
    }

    @After
    fun tearDown() {
        // clearProperty on a key that was never set does nothing, so both keys are cleared after
        // every test whether or not it set them.
        System.clearProperty("backend.feeds.max")
        System.clearProperty("remote_config.popular_alert")
    }

    /**
     * Walks two child fragment managers. Each single() throws if zero or several matching
     * fragments are attached, so this only works after setup() has committed the BrowseFragment
     * and its pages.
     */
    private fun popular(): PopularFragment = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<PopularFragment>().single()

    /**
     * Replaces the activity field, so popular(), row() and shadowOf(activity) all act on the
     * newest activity.
     */
    private fun launch(): PopularFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = popular()
        // Needs both conditions. Loading alone can read false while the list is still empty, for
        // example right after setUp reset the repository to Loading. Waiting for data as well
        // means the first full answer has reached the adapter.
        idleUntil { fragment.viewModelLazy.value.loading.value == false && fragment.adapter.data.isNotEmpty() }
        return fragment
    }

    private fun row(fragment: PopularFragment, feedId: String): View {
        val list = fragment.binding!!.recyclerView
        // The adapter position is the station's index in data plus the header count. For example,
        // index 2 with one header gives position 3.
        val position = fragment.adapter.data.indexOfFirst { it.feedId == feedId } + fragment.adapter.headerLayoutCount
        // A RecyclerView creates view holders only during layout. Without this measure and layout,
        // findViewHolderForAdapterPosition returns null and the !! throws. Rows that fall below
        // the 2000-pixel height are not bound either.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsThePopularStationsInTheirOrder() {
        val fragment = launch()
        // The order is compared exactly, so any re-sorting of the popular list fails here before
        // the total of 49 is checked.
        assertEquals(listOf("10401", "10301", "10231"), fragment.adapter.data.take(3).map { it.feedId })
        assertEquals(49, fragment.adapter.data.size)
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        assertEquals("Central Basin Police Dispatch", row(fragment, "10231").findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun pullToRefreshReloadsAndAnEmptyAnswerShowsTheEmptyState() {
        val fragment = launch()
        // A maximum of 0 feeds makes the next backend answer an empty list. It is set after
        // launch, so the first load still fills the list.
        System.setProperty("backend.feeds.max", "0")
        // mListener is a private field of SwipeRefreshLayout. Reading it by reflection and calling
        // onRefresh() runs the same handler a pull gesture would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.binding!!.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Calling the listener directly does not turn the spinner on. So isRefreshing being true
        // here shows that the fragment's own handler set it.
        assertTrue(fragment.binding!!.swipeRefreshLayout.isRefreshing)
        idleUntil { fragment.viewModelLazy.value.loading.value == false }
        assertTrue(fragment.adapter.data.isEmpty())
        assertFalse(fragment.binding!!.swipeRefreshLayout.isRefreshing)
        assertEquals(MultiStateView.ViewState.EMPTY, fragment.binding!!.multiStateView.viewState)
    }

    @Test
    fun aTapOpensThePlayerWithThatStation() {
        val fragment = launch()
        // The controller is taken before the click so that its destination and back stack can be
        // read after the navigation.
        val navController: NavController = fragment.findNavController()
        row(fragment, "10231").performClick()
        // The click's navigation is posted to the main looper and only happens once the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.player, navController.currentDestination!!.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("10231", (args.getSerializable("key_station") as Station).feedId)
        assertEquals("10231", args.getString("key_feed_id"))
        assertEquals("pop", args.getString("key_from"))
        // The list asks the player to start playing. This differs from a navigation that passes
        // false for this key.
        assertTrue(args.getBoolean("key_target_play_state"))
    }

    @Test
    fun theStationThatPlaysIsMarkedOnlyWhilePlaying() {
        val fragment = launch()
        // instance is set once the playback service is bound, which setUp does. Without it the !!
        // throws.
        val controller = ScannerMediaController.instance!!
        val playing = MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "10301").build()
        // The state is set to paused before the metadata arrives. Even though the media id then
        // matches row 10301, its mark must stay hidden.
        controller.playbackState.value = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0f).build()
        controller.metadata.value = playing
        assertEquals(View.GONE, row(fragment, "10301").findViewById<View>(R.id.playing_mark).visibility)
        controller.playbackState.value = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build()
        // A new object built from playing is posted after the state turns to PLAYING. The metadata
        // holder therefore gets a different instance from the one it already holds.
        controller.metadata.value = MediaMetadataCompat.Builder(playing).build()
        assertEquals(View.VISIBLE, row(fragment, "10301").findViewById<View>(R.id.playing_mark).visibility)
        // Only the row whose feed id equals the media id gets the mark, so another row stays
        // hidden.
        assertEquals(View.GONE, row(fragment, "10401").findViewById<View>(R.id.playing_mark).visibility)
    }

    @Test
    fun theAlertBannerOpensItsPageInTheWebView() {
        // Set before launch, so the alert is present when the fragment builds its list header.
        System.setProperty("remote_config.popular_alert", "https://app.example/alerts/popular")
        val fragment = launch()
        // The banner is the first child of the adapter's header layout, and tapping it starts an
        // activity instead of navigating.
        fragment.adapter.headerLayout!!.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, intent.component!!.className)
        // The captured intent is fed into a real H5Activity to check which page it loads and how
        // its WebView is set up.
        val page = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.web_view)
        assertEquals("https://app.example/alerts/popular", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("", page.getBinding().appbar.toolbar.title.toString())
    }
}
