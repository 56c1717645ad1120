/*
 * Gathers what is needed to check device location settings for an activity: a Play services
 * settings client, the system LocationManager and a settings request built once at construction.
 */
package app.util.handlers

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

class LocationSettingsChecker(context: Activity) {
    /**
     * Typed as Context but holds the activity, which FilterLocationCallback casts back to Activity
     * to start a resolution.
     */
    val context: Context = context
    val settingsClient: SettingsClient =
        LocationServices.getSettingsClient(context)
    val locationManager: LocationManager =
        context.getSystemService("location") as LocationManager
    val settingsRequest: LocationSettingsRequest

    init {
        val builder = LocationSettingsRequest.Builder()
        // When the shared request is still null, the built settings request carries no location
        // request.
        val request = LocationLiveData.locationRequest
        if (request != null) {
            builder.addLocationRequest(request)
        }
        // Asks for the settings dialog to always be shown when a change is needed.
        builder.setAlwaysShow(true)
        settingsRequest = builder.build()
    }
}
