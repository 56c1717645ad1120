/*
 * Robolectric tests of where the launcher sends the user and of bottom-tab navigation in the main
 * screen. The launcher's choice depends on the provisioned setting, and the tab test reads the
 * shown screen from the fragment nested in the navigation host.
 */
package police.scanner.radio.broadcastify.citizen.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroActivity
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
    }

    /**
     * Starts the launcher and returns the class name of the activity it opens, or null if none
     * opens within five seconds; the launcher must also be finishing.
     */
    private fun launcherRoute(): String? {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        var started = shadowOf(launcher).nextStartedActivity
        // The next activity may start only after posted work, so the main looper is idled and the
        // launcher polled again.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            started = shadowOf(launcher).nextStartedActivity
        }
        assertTrue(launcher.isFinishing)
        return started?.component?.className
    }

    @Test
    fun launcherOpensTheIntroFirstAndMainOnceOnboarded() {
        assertEquals(IntroActivity::class.java.name, launcherRoute())
        // Once provisioned is set, the same launcher sends the user to the main screen.
        AppSettings.putLong("provisioned", 1L)
        assertEquals(MainActivity::class.java.name, launcherRoute())
    }

    @Test
    fun eachTabKeepsItsScreenAndBackReturnsToTheFirstTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // The screen shown is the nested host's primary fragment, or its first child fragment when
        // none is marked primary.
        fun shown() = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment ?: activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first()

        bottomNav.selectedItemId = R.id.tab_favorites
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is FavoritesFragment)

        // Back from another tab selects the browse tab again rather than leaving the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.tab_browse, bottomNav.selectedItemId)
        assertTrue(shown() is BrowseFragment)
    }
}
