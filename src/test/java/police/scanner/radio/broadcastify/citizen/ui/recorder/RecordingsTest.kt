/*
 * Tests the recordings list reached from the settings screen, working on real files in the
 * directory RecordingsDirectoryProvider gives. record writes MP3s with set sizes and modification
 * times, and recordings builds a new MainActivity and opens the list. row lays out the
 * RecyclerView so that rows exist, and menu picks an item from a row's overflow. Tests check the
 * adapter's data, the MultiStateView state, started intents and the files on disk.
 */
package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kennyc.view.MultiStateView
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsFragment
import recorder.RecordingsDirectoryProvider
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var activity: MainActivity
    private lateinit var dir: File

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(app)
        // The provider is invoked as a function and returns the directory the tests write into.
        dir = RecordingsDirectoryProvider(app)()
    }

    /** Leaves a recording as a finished one would: an MP3 of [size] bytes, written [minutesAgo] ago. */
    private fun record(name: String, size: Int, minutesAgo: Long) = File(dir, name).apply {
        // Byte i is i.toByte(), wrapping every 256, so copies are compared against varied content.
        writeBytes(ByteArray(size) { it.toByte() })
        // E.g. minutesAgo 30 moves the time back 1 800 000 ms, and these times set the list order.
        setLastModified(System.currentTimeMillis() - minutesAgo * 60_000)
    }

    /**
     * Polls the main looper every 20 ms of real time, leaving background threads room, until done
     * holds or 5 s pass, then asserts it. The default block idles once and passes.
     */
    private fun idleUntil(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
        assertTrue(done())
    }

    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private fun shown() = host().childFragmentManager.fragments.last()

    /** Settings' recordings row, on a new main screen, once the list has loaded. */
    private fun recordings(): RecordingsFragment {
        // Built after the test's files are written, so the first load sees them.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_settings
        idleUntil()
        shown().requireView().findViewById<View>(R.id.recordings).performClick()
        idleUntil { (shown() as? RecordingsFragment)?.viewModel?.isLoading?.value == false }
        return shown() as RecordingsFragment
    }

    private fun row(fragment: RecordingsFragment, position: Int): View {
        val list = fragment.binding!!.recordingsList
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks [item] of the menu of the recording at [position]. */
    private fun menu(fragment: RecordingsFragment, position: Int, item: Int) {
        row(fragment, position).findViewById<View>(R.id.more).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        idleUntil()
    }

    @Test
    fun theRecordingsAreListedNewestFirstAPullListsThemAgainAndUpGoesBack() {
        record("older.mp3", 1500, 30)
        record("newest.mp3", 4096, 2)
        record("oldest.mp3", 800, 90)
        // The empty file and the non-MP3 are left out. The rest are titled without ".mp3" and
        // ordered newest first: 2, 30, then 90 minutes ago.
        record("unfinished.mp3", 0, 1)
        record("notes.txt", 100, 1)
        val fragment = recordings()
        assertEquals(listOf("newest", "older", "oldest"), fragment.adapter.data.map { it.title })
        assertEquals(MultiStateView.ViewState.CONTENT, fragment.binding!!.multiStateView.viewState)
        val detail = row(fragment, 0).findViewById<TextView>(R.id.detail).text.toString()
        // The detail line starts with the formatted size of 4096 bytes followed by " · ".
        assertTrue(detail, detail.startsWith(Formatter.formatFileSize(app, 4096) + " · "))

        record("latest.mp3", 500, 0)
        // The refresh listener is private, so reflection reads mListener and calls onRefresh as a
        // pull would; the new file, 0 minutes old, then heads the list.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(fragment.binding!!.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(fragment.binding!!.swipeRefresh.isRefreshing)
        idleUntil { !fragment.binding!!.swipeRefresh.isRefreshing }
        assertEquals(listOf("latest", "newest", "older", "oldest"), fragment.adapter.data.map { it.title })

        val up = ArrayList<View>()
        // The toolbar's up button is found by its "Navigate up" content description.
        fragment.binding!!.appbar.toolbar.findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        up.single().performClick()
        idleUntil { shown() is SettingsFragment }
    }

    @Test
    fun deleteRemovesTheFileAndTheListShowsWhatIsLeftThenTheEmptyState() {
        record("first.mp3", 1000, 10)
        val second = record("second.mp3", 1000, 1)
        val fragment = recordings()
        // Row 0 is the newest, second.mp3, so the first delete removes it and leaves "first";
        // deleting that one empties both the list and the directory.
        menu(fragment, 0, R.id.menu_delete)
        idleUntil { fragment.adapter.data.map { it.title } == listOf("first") }
        assertFalse(second.exists())
        menu(fragment, 0, R.id.menu_delete)
        idleUntil { fragment.binding!!.multiStateView.viewState == MultiStateView.ViewState.EMPTY }
        assertEquals(emptyList<File>(), dir.listFiles()!!.toList())
    }

    @Test
    fun aTapPlaysTheRecordingInTheAudioAppAndShareSendsItThroughTheProvider() {
        val file = record("call.mp3", 2000, 1)
        val fragment = recordings()
        row(fragment, 0).performClick()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("audio/*", play.type)
        assertTrue(play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(file.readBytes(), app.contentResolver.openInputStream(play.data!!)!!.use { it.readBytes() })

        menu(fragment, 0, R.id.menu_share)
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.provider", stream.authority)
        assertArrayEquals(file.readBytes(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test
    fun exportAsksForADocumentAndCopiesTheRecordingIntoIt() {
        val file = record("call.mp3", 3000, 1)
        val fragment = recordings()
        menu(fragment, 0, R.id.menu_export)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(20004, asked.requestCode)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.action)
        assertEquals("audio/mpeg", asked.intent.type)
        assertEquals("call.mp3", asked.intent.getStringExtra(Intent.EXTRA_TITLE))

        val document = File(app.cacheDir, "exported.mp3")
        // The document result is delivered by hand with a file in the cache dir, and the copy
        // counts as done once the lengths match.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        idleUntil { document.length() == file.length() }
        assertArrayEquals(file.readBytes(), document.readBytes())
    }
}
