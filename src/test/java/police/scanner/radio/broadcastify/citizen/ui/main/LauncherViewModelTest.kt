package police.scanner.radio.broadcastify.citizen.ui.main

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import launcher.Destination
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import police.scanner.radio.broadcastify.citizen.ScannerApp
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class LauncherViewModelTest {
    /** The app logs in at start: its backend is the stand-in. */
    @Before
    fun setUp() {
        TestBackend.stub
    }


    private fun destination(): Destination? {
        val viewModel = LauncherViewModel(ApplicationProvider.getApplicationContext<ScannerApp>())
        var seen: Destination? = null
        viewModel.destination.observeForever { seen = it }
        val deadline = System.currentTimeMillis() + 5000
        while (seen == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return seen
    }

    @Test
    fun freshInstallGoesToIntro() {
        assertEquals(Destination.INTRO_ACTIVITY, destination())
    }

    @Test
    fun onboardedUserGoesToMain() {
        AppSettings.putLong("provisioned", 1L)
        assertEquals(Destination.MAIN_ACTIVITY, destination())
    }
}
