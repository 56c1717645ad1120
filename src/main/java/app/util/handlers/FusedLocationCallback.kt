/*
 * Receives fused-provider results and forwards every location in each result to the owning
 * LocationLiveData, logging the batch size and each fix under the owner's tag.
 */
package app.util.handlers

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

class FusedLocationCallback(val owner: LocationLiveData) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        val tag = owner.tag
        AppLog.tag(tag).info("FusedLocationProvider onLocationResult received, locations count=${locationResult.locations.size}")
        // A single result can carry several fixes, and each one is passed to the owner in list
        // order.
        locationResult.locations.forEach { location ->
            AppLog.tag(tag).info("FusedLocationProvider update: lat=${location.latitude}, lng=${location.longitude}, accuracy=${location.accuracy}, provider=${location.provider}")
            owner.updateLocation(location)
        }
    }
}
