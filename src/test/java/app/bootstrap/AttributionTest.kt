/*
 * Robolectric tests of install attribution: one feeds conversion data to the AppsFlyer listener,
 * the other opens the main screen with a dynamic link, and each checks what EventLogger wrote to
 * the log or what was stored in settings.
 */
package app.bootstrap

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class AttributionTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()

    @Before
    fun setUp() {
        // Read only for its effect; the value is discarded.
        TestBackend.stub
    }

    /**
     * True when any EventLogger line equals the given text exactly, so a change in the line's
     * format fails the test.
     */
    private fun logged(line: String) = ShadowLog.getLogsForTag("EventLogger").any { it.msg == line }

    @Test
    fun aConversionGivesTheAnalyticsItsCampaignAndMediaSource() {
        AppsFlyerAttributionListener().onConversionDataSuccess(
            mapOf("af_campaign" to "spring", "media_source" to "radio_ads", "af_status" to "Non-organic")
        )
        assertEquals("spring", AppSettings.getString("appsflyer_campaign", null))
        assertTrue(logged("user_property af_campaign=spring"))
        assertTrue(logged("user_property af_media_source=radio_ads"))
    }

    @Test
    fun aDynamicLinkLogsItsCampaignOnAFreshInstall() {
        Analytics.logger.installTime = 5 // seconds since the install: Robolectric's package has no install time
        StartHost.bindPlaybackService(app)
        // The inner link is encoded so its own utm_campaign query stays inside the outer link
        // parameter.
        val link = Uri.encode("https://scanner.example/open?utm_campaign=spring")
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("https://scanner.page.link/?link=$link"))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Runs the work posted to the main looper before the log is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logged("event store category=dlink item=spring"))
    }
}
