package app.util.handlers

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationSettingsRequest
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

/**
 * The context must be an Activity, because a failed check may start a resolution from it.
 */
class LocationSettingsChecker(context: Activity) {
    val context: Context = context
    val settingsClient: zzda =
        zzda(context, zzbi.i, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS)
    val locationManager: LocationManager =
        context.getSystemService("location") as LocationManager
    val settingsRequest: LocationSettingsRequest

    init {
        val builder = LocationSettingsRequest.Builder()
        val request = LocationLiveData.locationRequest
        val requests = builder.a
        // A null request is skipped, leaving the settings request without it.
        if (request != null) {
            requests.add(request)
        }
        settingsRequest = LocationSettingsRequest(requests, builder.b, false)
        // Set after the request is built, so this request still takes the earlier value.
        builder.b = true
    }
}
