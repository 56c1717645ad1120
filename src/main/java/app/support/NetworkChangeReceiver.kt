/*
 * Turns each connectivity broadcast into the NetworkHelper.connected flag. The flag is true only
 * when the "networkInfo" extra reports CONNECTED, and a missing extra or bundle gives false.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import police.scanner.radio.broadcastify.citizen.util.NetworkHelper

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        val netInfo = if (extras != null) {
            extras.getParcelable<NetworkInfo>("networkInfo")
        } else {
            null
        }
        val isConnected =
            netInfo?.state ==
            NetworkInfo.State.CONNECTED
        NetworkHelper.connected.value = isConnected
    }
}
