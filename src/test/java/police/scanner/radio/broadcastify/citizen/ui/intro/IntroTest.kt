/*
 * Covers onboarding. intro() stores a device_id, builds IntroActivity, records its controller in
 * opened, and returns the activity with a lambda that reads whichever fragment the nav host shows
 * when called. The device id picks IntroAFragment or IntroBFragment. Tests then page forward,
 * answer the location permission request, follow the terms links, or reach IntroBPremiumFragment,
 * whose prices and close or purchase outcomes are checked. tearDown ends every recorded activity
 * and clears the premium products property.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.billing.PremiumState
import app.settings.AppSettings
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
import police.scanner.radio.broadcastify.citizen.ui.LauncherActivity
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    /**
     * Holds every intro built during a test, including the two built in one test, so tearDown can
     * end each of them.
     */
    private val opened = mutableListOf<ActivityController<IntroActivity>>()

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(app)
    }

    /** The intros end, so that their event-bus subscriptions do not outlive the test. */
    @After
    fun tearDown() {
        // Goes through pause, stop and destroy in the order an ending activity does.
        opened.forEach { it.pause().stop().destroy() }
        System.clearProperty("remote_config.premium_products")
    }

    /** A fresh install with [deviceId] opens the intro; returns it and the screen it shows. */
    private fun intro(deviceId: String): Pair<IntroActivity, () -> Any?> {
        // The id is written before the activity is built, because the choice of variant is made
        // from it.
        AppSettings.putString("device_id", deviceId)
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().also { opened += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // Falls back to the first attached fragment when no primary navigation fragment is set,
        // and gives null when none is attached.
        return activity to { host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.firstOrNull() }
    }

    private fun offerPrices(offer: IntroBPremiumFragment): List<String> = offer.binding!!.run {
        // Waits only for the third option's text. All three are then read in order: first, second,
        // third.
        idleUntil { optionThird.text.isNotEmpty() }
        listOf(optionFirst, optionSecond, optionThird).map { it.text.toString() }
    }

    @Test
    fun theDeviceIdChoosesTheVariant() {
        // Two intros are built in one test, and both are ended in tearDown.
        assertTrue(intro("variant-a").second() is IntroAFragment)
        assertTrue(intro("variant-b").second() is IntroBFragment)
    }

    @Test
    fun thePagesLeadToDoneWhichStoresTheFlagAndOpensTheOffer() {
        val (activity, shown) = intro("variant-b")
        val intro = shown() as IntroBFragment
        val binding = intro.binding!!
        // Waits for the first-open response before paging, so the Next taps act on a ready screen.
        idleUntil { intro.introViewModel().firstOpenResponse.value?.enabled == true }
        binding.nextCard.performClick()
        // Two taps move the pager from page 0 to page 2, which is still before the flag is stored.
        binding.nextCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.viewPager.currentItem)
        assertEquals(0L, AppSettings.getLong("provisioned", 0L))

        // Next on the location page asks for the permission (1001); the user allows it.
        binding.nextCard.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Both location permissions are requested together, coarse first and then fine.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric does not answer the request by itself. The permissions are granted on the
        // app shadow, and the result is then delivered to the activity by hand.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        // The stored flag turns to 1 only after the permission result, and the offer is shown at
        // the same point.
        assertEquals(1L, AppSettings.getLong("provisioned", 0L))
        val offer = shown() as IntroBPremiumFragment
        assertEquals(listOf("Premium weekly · $1.99", "Premium monthly · $4.99", "Premium yearly · $29.99"), offerPrices(offer))
        // The third option is selected when the offer opens.
        assertTrue(offer.binding!!.optionThird.isSelected)
    }

    @Test
    fun theOfferListsAllThreeProductsWhenThePopularOneIsNotTheDearest() {
        // The JSON marks the weekly product as popular. The offer must still show all three
        // products in the same weekly, monthly, yearly order.
        System.setProperty("remote_config.premium_products", """{"popular": "radio.scanner.pro.p1w"}""")
        val (activity, shown) = intro("variant-a")
        activity.findViewById<View>(R.id.done_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Premium weekly · $1.99", "Premium monthly · $4.99", "Premium yearly · $29.99"), offerPrices(shown() as IntroBPremiumFragment))
    }

    @Test
    fun aPermissionTurnedDownForGoodOpensTheAppSettings() {
        val (activity, shown) = intro("variant-b")
        val intro = shown() as IntroBFragment
        intro.binding!!.viewPager.currentItem = 2
        // With asking no longer allowed, Next on page 2 opens the app's details settings instead
        // of requesting the permission again.
        intro.introViewModel().canAskPermission.value = false
        intro.binding!!.nextCard.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun thePrivacyAndTermsLinksOpenTheirPages() {
        val (activity, _) = intro("variant-b")
        val text = activity.findViewById<TextView>(R.id.terms_text)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).forEach { it.onClick(text) }
        // nextStartedActivity pops one intent per call and gives null when none are left, which
        // ends the sequence. This collects every intent the clicks started.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(listOf(H5Activity::class.java.name), opened.map { it.component!!.className }.distinct())
        assertEquals(
            setOf("policy" to "https://app.example/privacy", "tos" to "https://app.example/terms"),
            opened.map { it.getStringExtra("extra.screen") to it.getStringExtra("extra.url") }.toSet(),
        )
    }

    @Test
    fun closingTheOfferOpensMainAndTheLauncherGoesThereNextTime() {
        val (activity, shown) = intro("variant-a")
        activity.findViewById<View>(R.id.done_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = shown() as IntroBPremiumFragment
        offerPrices(offer)
        offer.binding!!.closeButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Closing the offer both starts MainActivity and finishes the intro.
        assertTrue(activity.isFinishing)

        // A launcher built after the intro has closed must finish on its own and go straight to
        // MainActivity.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idleUntil { launcher.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPurchaseOnTheOfferEndsOnboarding() {
        val (activity, shown) = intro("variant-a")
        activity.findViewById<View>(R.id.done_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is IntroBPremiumFragment)
        // The entitlement is inserted on another thread, and join() waits for it. The insert has
        // therefore finished before the wait for the activity starts.
        thread { LocalBillingDb.getInstance(app).entitlementsDao().insert(PremiumState(true)) }.join()
        // Writing the premium entitlement alone must end onboarding, without any tap on the offer.
        idleUntil { activity.isFinishing }
        assertTrue(AppSettings.isPremium())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
