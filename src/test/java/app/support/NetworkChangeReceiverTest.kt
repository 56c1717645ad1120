/*
 * Sends the legacy connectivity broadcast with a Wi-Fi network info and checks that
 * NetworkHelper.connected follows it.
 */
package app.support

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.util.NetworkHelper

@RunWith(RobolectricTestRunner::class)
class NetworkChangeReceiverTest {
    private fun broadcast(state: NetworkInfo.State): Boolean? {
        // The detailed state is kept consistent with the coarse state passed in.
        val detailed = if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
        ApplicationProvider.getApplicationContext<ScannerApp>()
            .sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info))
        // The receiver runs on the main looper, so the looper is idled before connected is read.
        shadowOf(Looper.getMainLooper()).idle()
        return NetworkHelper.connected.value
    }

    @Test
    fun theConnectivityBroadcastGivesTheNetworkState() {
        assertEquals(true, broadcast(NetworkInfo.State.CONNECTED))
        assertEquals(false, broadcast(NetworkInfo.State.DISCONNECTED))
    }
}
