/*
 * Robolectric tests that, once consent is gathered on the main screen, the ads SDK starts and an
 * interstitial is requested, unless the user is premium.
 */
package app.callbacks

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
class AdsConsentHandlerTest {
    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(ApplicationProvider.getApplicationContext<ScannerApp>())
    }

    /** Starts the main screen and lets consent be gathered: whether the ads SDK was started. */
    private fun adsStartedOnConsent(): Boolean {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Consent must allow ads in both cases, so a false result comes from premium status and
        // not from consent.
        assertTrue(activity.consentManager.canRequestAds)
        // The double-bang calls throw if the view model or its flag has no value yet.
        return activity.adViewModelLiveData.value!!.sdkInitialized.value!!
    }

    @Test
    fun consentStartsTheAdsAndAnInterstitialRequestForAUserWhoIsNotPremium() {
        assertTrue(adsStartedOnConsent())
        assertTrue(ShadowLog.getLogsForTag("GuruAds").any { it.msg == "Interstitial request ads!!" })
    }

    @Test
    fun consentStartsNoAdsForAPremiumUser() {
        // Set before the activity is built, so the premium state is already known when consent is
        // gathered.
        AppSettings.putBoolean("premium_user", true)
        assertEquals(false, adsStartedOnConsent())
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("GuruAds"))
    }
}
