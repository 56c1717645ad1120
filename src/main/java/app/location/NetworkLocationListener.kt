/*
 * Handles the intro pager's next button. Pages 0 and 1 call the following page's onPageEnter and
 * then move forward. Page 2 runs a two-tap flow that first requests location and then finishes the
 * intro through the done card.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

/** The system network provider's fixes, passed to [owner] (RefreshRunnable kind 2 starts it). */
class NetworkLocationListener(
    @JvmField val locationManager: android.location.LocationManager,
    private val owner: LocationLiveData,
) : LocationListener {
    /**
     * Each fix goes straight through, with no filtering by accuracy or age.
     */
    override fun onLocationChanged(location: Location) = owner.updateLocation(location)

    // Before API 30 these have no default, so each is declared.
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
