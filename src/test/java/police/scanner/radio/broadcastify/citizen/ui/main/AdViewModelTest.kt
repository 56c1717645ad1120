/*
 * Checks that AdViewModel reacts to PremiumChangedEvent posts on the app EventBus. A false event
 * leaves the current ad in place, while a true event clears it to null.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import app.events.PremiumChangedEvent
import app.support.EventBus
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {
    /** A native ad as the ads SDK hands one to the player's slot. */
    private val ad = object : NativeAd() {
        override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
        override fun destroy() {}
    }

    @Test
    fun becomingPremiumClearsThePlayersAdAndLosingItKeepsIt() {
        TestBackend.stub
        val viewModel = AdViewModel()
        viewModel.currentAd.value = ad
        EventBus.getInstance().post(PremiumChangedEvent(false))
        // assertSame checks for the very same object, so the ad must not be replaced when premium
        // is turned off.
        assertSame(ad, viewModel.currentAd.value)
        EventBus.getInstance().post(PremiumChangedEvent(true))
        assertNull(viewModel.currentAd.value)
    }
}
