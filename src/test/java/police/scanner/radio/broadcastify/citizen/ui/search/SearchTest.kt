/*
 * Tests station search against TestBackend's stub. setUp opens SearchFragment from the browse
 * toolbar's search item. search submits a query and waits until the view model stops loading, and
 * row lays out the results list to reach one feed's row. Tests check the results, the mark on the
 * matched text, the empty state and the favorite star.
 */
package police.scanner.radio.broadcastify.citizen.ui.search

import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import com.kennyc.view.MultiStateView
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
import police.scanner.radio.broadcastify.citizen.ui.browse.BrowseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var fragment: SearchFragment

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        navHost.childFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
            .binding!!.toolbar.menu.performIdentifierAction(R.id.menu_search, 0)
        shadowOf(Looper.getMainLooper()).idle()
        fragment = navHost.childFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    }

    private fun search(text: String) {
        // Submitting, with the second argument true, must switch to LOADING at once, before the
        // wait.
        fragment.binding!!.searchView.setQuery(text, true)
        assertEquals(MultiStateView.ViewState.LOADING, fragment.binding!!.multiStateView.viewState)
        idleUntil { fragment.viewModel.isLoading.value == false }
    }

    private fun row(feedId: String): View {
        val list = fragment.binding!!.resultsList
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        // indexOfFirst gives -1 for a feed not in the results; no view holder exists there, so the
        // !! throws.
        return list.findViewHolderForAdapterPosition(fragment.adapter.data.indexOfFirst { it.feedId == feedId })!!.itemView
    }

    @Test
    fun aQueryListsTheMatchingStationsWithTheTextMarked() {
        search("harbor")
        // "harbor" matches two feeds, in this order.
        assertEquals(listOf("10232", "10237"), fragment.adapter.data.map { it.feedId })
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        val title = row("10237").findViewById<TextView>(R.id.title).text as Spanned
        assertEquals("Pacific Harbor Marine Channel 16", title.toString())
        val mark = title.getSpans(0, title.length, BackgroundColorSpan::class.java).single()
        // The lower-case query marks "Harbor". "Pacific " is 8 characters and "Harbor" is 6, so
        // the single background span covers 8 to 14.
        assertEquals(8 to 14, title.getSpanStart(mark) to title.getSpanEnd(mark))
    }

    @Test
    fun aQueryThatMatchesNothingShowsTheEmptyState() {
        // No match leaves the adapter empty and the EMPTY state shown.
        search("zebra")
        assertTrue(fragment.adapter.data.isEmpty())
        assertEquals(MultiStateView.ViewState.EMPTY, fragment.binding!!.multiStateView.viewState)
    }

    @Test
    fun theStarOfAResultSavesAndRemovesTheFavorite() {
        search("harbor")
        val deviceId = AppSettings.getDeviceId()
        // The star's drawable resource tells saved from unsaved.
        fun star() = shadowOf(row("10232").findViewById<ImageView>(R.id.favorite).drawable).createdFromResId
        assertEquals(R.drawable.ic_favorite_border, star())

        // Each tap must reach the backend's list for this device and swap the icon; the second tap
        // undoes the first.
        row("10232").findViewById<View>(R.id.favorite).performClick()
        idleUntil { "10232" in TestBackend.stub.favorites(deviceId) && star() == R.drawable.ic_favorite }

        row("10232").findViewById<View>(R.id.favorite).performClick()
        idleUntil { "10232" !in TestBackend.stub.favorites(deviceId) && star() == R.drawable.ic_favorite_border }
    }
}
