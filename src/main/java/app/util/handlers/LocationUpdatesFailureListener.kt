/*
 * Logs a failed fused-location update request under the tag of the LocationLiveData given as host;
 * any other host throws ClassCastException, and kind does not change the behaviour.
 */
package app.util.handlers

import com.google.android.gms.tasks.OnFailureListener
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

class LocationUpdatesFailureListener(val host: Any?, val kind: Int) :
    OnFailureListener
{
    override fun onFailure(e: Exception) {
        val liveData = host as LocationLiveData
        // Only logged; the live data keeps whatever location it had.
        AppLog.tag(liveData.tag).error(e, "Failed to request FusedLocationProvider updates")
    }
}
