/*
 * Exercises the premium purchase screen and premium state against TestBackend's stub and the
 * PlayBillingStub from Device.store. Tests reach PremiumFragment through the settings tab. They
 * drive purchases through the billing client or write the entitlement straight into
 * LocalBillingDb. They then wait with idleUntil for AppSettings, the EventBus or navigation to
 * follow.
 */
package police.scanner.radio.broadcastify.citizen.ui.premium

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.billing.PremiumState
import app.billing.PurchaseState
import app.events.PremiumChangedEvent
import app.settings.AppSettings
import app.settings.ThemeMode
import app.support.EventBus
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.concurrent.thread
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
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.billing.PlayBillingStub
import scanner.host.Device
import scanner.host.StartHost
import scanner.testing.TestBackend
import scanner.testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    private lateinit var store: PlayBillingStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestBackend.stub
        StartHost.bindPlaybackService(app)
        store = Device.store
        // Waits before the activity is built, so the screen has all three products to show.
        idleUntil { app.billingRepository.productDetailsLive.value?.size == 3 }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun host() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    /**
     * Selects the settings tab and lets it settle before navigating to inapp_pager_layout, then
     * returns the fragment on top of the host.
     */
    private fun premiumScreen(): PremiumFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_settings
        shadowOf(Looper.getMainLooper()).idle()
        host().navController.navigate(R.id.inapp_pager_layout, bundleOf("key_from" to "setting_pro"))
        shadowOf(Looper.getMainLooper()).idle()
        return host().childFragmentManager.primaryNavigationFragment as PremiumFragment
    }

    /**
     * The insert runs on its own thread and join blocks until it ends, so the row is written when
     * this returns; observers of it still need idleUntil.
     */
    private fun storePremium(entitled: Boolean) =
        thread { LocalBillingDb.getInstance(app).entitlementsDao().insert(PremiumState(entitled)) }.join()

    @Test
    fun theProductsShowWithPricesAndABuyEndsUnpaid() {
        val screen = premiumScreen()
        val binding = screen.binding!!
        idleUntil { binding.popularOption.text.isNotEmpty() }
        // The yearly product fills the popular slot; weekly and monthly are compared as a set, so
        // their slot order is free.
        assertEquals("Premium yearly · $29.99", binding.popularOption.text.toString())
        assertEquals(
            setOf("Premium weekly · $1.99", "Premium monthly · $4.99"),
            setOf(binding.secondOption.text.toString(), binding.thirdOption.text.toString()),
        )

        binding.secondOption.performClick()
        assertTrue(binding.secondOption.isSelected)
        // The stub ends this purchase as FAIL: premium stays off and the screen stays open.
        binding.buyButton.performClick()
        idleUntil { app.billingRepository.purchaseState.value == PurchaseState.FAIL }
        assertFalse(AppSettings.isPremium())
        assertTrue(screen.isAdded)
    }

    @Test
    fun noPurchaseIsGrantedWhileTheKeyIsTheGivenPlaceholder() {
        // The store holds a yearly subscription, found by querying the "subs" product type.
        store.addPurchase("radio.scanner.pro.p1y")
        val owned = mutableListOf<Purchase>()
        app.billingRepository.playStoreBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build()
        ) { _, list -> owned += list }
        idleUntil { owned.isNotEmpty() }

        // handlePurchases returns a job; it ends cancelled, leaving no purchases and premium off.
        val processing = app.billingRepository.handlePurchases(owned.toSet())
        idleUntil { processing.isCompleted }
        assertTrue(processing.isCancelled)
        assertTrue(app.billingRepository.purchases.value.isEmpty())
        assertFalse(AppSettings.isPremium())
    }

    @Test
    fun theStoredPremiumStateDrivesTheFlagTheEventAndTheTheme() {
        val events = mutableListOf<Boolean>()
        val subscription = EventBus.getInstance().ofEventType(PremiumChangedEvent::class.java).subscribe { events += it.premium }
        premiumScreen()
        // Writing true sets the flag and posts exactly one PremiumChangedEvent carrying true, and
        // the premium screen navigates away on its own.
        storePremium(true)
        idleUntil { AppSettings.isPremium() }
        assertEquals(listOf(true), events)
        idleUntil { host().navController.currentDestination!!.id != R.id.inapp_pager_layout }

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.tab_browse
        // Losing premium must switch the theme to DARK even though LIGHT was just chosen.
        AppSettings.setThemeMode(ThemeMode.LIGHT)
        storePremium(false)
        idleUntil { AppSettings.getThemeMode() == ThemeMode.DARK }
        subscription.dispose()
    }
}
