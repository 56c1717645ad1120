/*
 * Bridges the platform LocationListener to a LocationLiveData. Each location change is logged and
 * forwarded to the owner, while status changes and provider enable or disable events are only
 * logged under the owner's tag. Unlike the fused callback, each call delivers a single fix.
 */
package app.util.handlers

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

class SystemLocationListener(val owner: LocationLiveData) : LocationListener {

    override fun onLocationChanged(location: Location) {
        AppLog.tag(owner.tag).info("System onLocationChanged: lat=${location.latitude}, lng=${location.longitude}, accuracy=${location.accuracy}, provider=${location.provider}")
        owner.updateLocation(location)
    }

    /**
     * This platform callback is deprecated and is not invoked on newer Android versions, so this
     * log may never appear.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        AppLog.tag(owner.tag).info("System onStatusChanged: provider=$provider, status=$status")
    }

    override fun onProviderEnabled(provider: String) {
        AppLog.tag(owner.tag).info("System onProviderEnabled: $provider")
    }

    override fun onProviderDisabled(provider: String) {
        AppLog.tag(owner.tag).info("System onProviderDisabled: $provider")
    }
}
