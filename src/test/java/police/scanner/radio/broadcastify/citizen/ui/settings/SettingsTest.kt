/*
 * Robolectric tests of the settings tab. Each test builds a new MainActivity, switches the bottom
 * navigation to settings, clicks rows and dialog items, and then checks the navigation
 * destination, AppSettings, AppCompat's default night mode and the device syncs the backend stub
 * recorded. Backend posts and the billing entitlement complete off the main thread, so each step
 * pumps the main looper until the expected state appears, and fails after five seconds. host() and
 * shown() read activity, so openSettingsTab must run before them.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.billing.PremiumState
import app.settings.AppSettings
import app.settings.ThemeMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.views.ShareDialogFragment
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Clearing first keeps syncs recorded by earlier tests from satisfying this test's waits.
        TestBackend.stub.clearRecords()
        StartHost.bindPlaybackService(app)
        // A night-mode change recreates every activity AppCompat knows; forget those earlier tests left behind.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
    }

    @After
    fun tearDown() {
        // The default night mode is static and would carry into the next test, so it is reset to
        // dark after each one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun idleUntil(done: () -> Boolean = { true }) {
        // The do-while drains the looper at least once even when done already holds, and the
        // default { true } relies on that to flush work queued by a click; the five-second limit
        // is real time.
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
        assertTrue(done())
    }

    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private fun shown() = host().childFragmentManager.fragments.last()

    /** Opens the settings tab of a new main screen. */
    private fun openSettingsTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_settings
        idleUntil()
    }

    /**
     * Each call builds a new MainActivity, so tests that call it twice check state that outlived
     * the first screen.
     */
    private fun settings(): SettingsFragment = openSettingsTab().let { shown() as SettingsFragment }

    private fun tap(fragment: SettingsFragment, row: Int) {
        fragment.requireView().findViewById<View>(row).performClick()
        idleUntil()
    }

    /** Picks [position] in the dialog on top. */
    private fun choose(position: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, position.toLong())
        idleUntil()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Measuring and laying out by hand at 360 by 2000 pixels makes the list bind holders
        // without a window; a position that gets no holder makes the !! throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 360, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun lightIsForPremiumUsersOthersGoToThePremiumScreen() {
        tap(settings(), R.id.theme)
        // Index 1 is light, as the premium half shows; for a non-premium user it opens the premium
        // pager with key_from theme and keeps the theme dark.
        choose(1)
        assertEquals(R.id.inapp_pager_layout, host().navController.currentDestination!!.id)
        assertEquals("theme", host().navController.currentBackStackEntry!!.arguments!!.getString("key_from"))
        assertEquals(ThemeMode.DARK, AppSettings.getThemeMode())

        thread { LocalBillingDb.getInstance(app).entitlementsDao().insert(PremiumState(true)) }.join()
        tap(settings(), R.id.theme)
        // Choosing before AppSettings sees the new entitlement would take the non-premium path
        // again.
        idleUntil { AppSettings.isPremium() }
        choose(1)
        assertEquals(ThemeMode.LIGHT, AppSettings.getThemeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aUserWhoIsNoLongerPremiumGoesBackToDark() {
        // This test inserts no entitlement, so opening settings must turn both the stored light
        // theme and the night mode back to dark.
        AppSettings.setThemeMode(ThemeMode.LIGHT)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        openSettingsTab()
        assertEquals(ThemeMode.DARK, AppSettings.getThemeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun thePushTypeAndDistanceAreSavedSentAndShownOnReopening() {
        fun syncs() = TestBackend.stub.deviceSyncs().filter { it.containsKey("push_alert_level") }
        tap(settings(), R.id.alerts_settings)
        val alerts = shown() as SettingsAlertFragment
        row(alerts.binding!!.alertsList, 2).performClick()
        // The sync travels over HTTP to the stub's own threads, so the wait polls the recorded
        // bodies.
        idleUntil { syncs().any { it["push_alert_level"] == "nearby" } }
        alerts.binding!!.contentLayout.performClick()
        idleUntil()
        choose(2)
        // JSON numbers arrive as Double, so 50.0 is compared after conversion to Long.
        idleUntil { syncs().any { (it["push_nearby_dist"] as? Number)?.toLong() == 50L } }
        assertEquals("nearby", syncs().last()["push_alert_level"])
        assertEquals(AppSettings.getDeviceId(), syncs().last()["device_id"])

        tap(settings(), R.id.alerts_settings)
        val reopened = shown() as SettingsAlertFragment
        val list = reopened.binding!!.alertsList
        // Of the four rows, only position 2, the one tapped above, is checked on the new screen.
        assertEquals(listOf(false, false, true, false), (0..3).map { (row(list, it) as CheckedTextView).isChecked })
        assertEquals("Within 50 miles", reopened.binding!!.messageText.text.toString())
    }

    @Test
    fun thirteenQuickTapsOnTheLabelOpenTheDebugScreen() {
        val settings = settings()
        val label = settings.requireView().findViewById<View>(R.id.settings_label)
        repeat(12) { label.performClick() }
        idleUntil()
        // A pause starts the count again.
        Thread.sleep(400)
        // Both the real clock and the looper clock move 400 ms, so the pause registers whichever
        // clock times the taps; the next twelve taps then still leave settings shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        repeat(12) { label.performClick() }
        idleUntil()
        assertTrue(shown() is SettingsFragment)
        label.performClick()
        idleUntil()
        assertTrue(shown() is DebugFragment)
    }

    @Test
    fun sharingToTwitterSendsTheShareTextWithTheLinkAndCloses() {
        tap(settings(), R.id.settings_share)
        // The share dialog sits among the nav host's child fragments under this tag, and its
        // absence at the end shows that it closed.
        val share = host().childFragmentManager.findFragmentByTag("settings_share") as ShareDialogFragment
        row(share.binding!!.shareList, 0).performClick()
        idleUntil()
        // Without the Twitter app, its web page to tweet the link opens.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("https://twitter.com/intent/tweet?text=https%3A%2F%2Fapp.example%2Fva", sent.dataString)
        assertEquals("Listen to live police, fire and emergency radio with Police Scanner: https://app.example/va",
            sent.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(host().childFragmentManager.findFragmentByTag("settings_share") == null)
    }
}
