/*
 * Combines the location permission, whether location is on and the last known position into
 * result. refresh sets three private sources. The status and lastLocation sources write their
 * latest value into a shared Ref and rebuild the triple through updateResult, while the permission
 * source goes to ObserverFunction with the same Refs. result stays unset until both permission and
 * status are known. Either the coarse or the fine permission counts as granted.
 */
package police.scanner.radio.broadcastify.citizen.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ext.createViewModelFactory
import app.ext.startActivitySafely
import app.util.handlers.CallbackWrapper
import app.util.handlers.FilterLocationCallback
import app.util.handlers.LocationModel
import app.util.handlers.LocationSettingsCallback
import app.util.handlers.LocationSettingsChecker
import app.util.handlers.ModeFunction
import app.util.handlers.ObserverFunction
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel

/**
 * The location permission, whether location is on and the device's position, combined into
 * [result] for the screens that need a position.
 */
class LocationViewModel(private val app: Application) : ViewModel() {

    /** The device's position, kept up to date while observed. */
    val locationLiveData = LocationLiveData(app)

    /**
     * Private, so within this class only refresh sets it; observers read it through result.
     */
    private val permission = MutableLiveData<Boolean>()

    /** Whether location is on, as [refresh] last found. */
    @JvmField
    val status = MutableLiveData<LocationStatus>()

    /**
     * Holds a copy taken at refresh time, not a live link to locationLiveData.
     */
    private val lastLocation = MutableLiveData<LocationModel?>()

    /** Whether the permission may still be asked for: false once the user has turned it down for good. */
    val permissionRequested = MutableLiveData(true)

    /** Permission, status and the last position known; set once the first two are known. */
    val result = MediatorLiveData<Triple<Boolean, LocationStatus, LocationModel?>>()

    init {
        // The Refs hold each source's latest value between callbacks; result forwards its sources
        // only while it has an active observer, so with none the Refs stay as they were.
        val granted = Ref.ObjectRef<Boolean?>()
        val state = Ref.ObjectRef<LocationStatus?>()
        val location = Ref.ObjectRef<LocationModel?>()
        val onPermission = ObserverFunction(granted, state, location, result, 0)
        result.addSource(permission) { onPermission(it) }
        // The Ref is written before updateResult, so the rebuilt triple carries the value just
        // received.
        result.addSource(status) { state.element = it; updateResult(granted, state, location, result) }
        result.addSource(lastLocation) { location.element = it; updateResult(granted, state, location, result) }
    }

    /** Whether the app may read the device's position, coarse or fine. */
    fun permissionGranted(): Boolean =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .any { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }

    /** Reads the permission, whether location is on and the last position known anew. */
    fun refresh() {
        // Copies what the live data holds now, possibly null; later fixes reach lastLocation only
        // at the next refresh.
        lastLocation.value = locationLiveData.value
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks whether location is on as a whole, not whether a given provider is.
        status.value = if (LocationManagerCompat.isLocationEnabled(locationManager)) LocationStatus.Active else LocationStatus.Disabled
        // Set last: when result is observed, its source runs at once, and status and location from
        // this same refresh already sit in the Refs.
        permission.value = permissionGranted()
    }

    companion object {
        /**
         * Sets [result] to the combination of the refs once permission and status are known; an
         * unchanged combination is not set again.
         */
        @JvmStatic
        fun updateResult(granted: Ref.ObjectRef<Boolean?>, status: Ref.ObjectRef<*>, location: Ref.ObjectRef<*>, result: MediatorLiveData<*>) {
            // Example: with status Disabled and permission still unknown, the call returns here.
            // Once granted holds true, the next call sets (true, Disabled, null), and a later call
            // finding the same values sets nothing.
            val permission = granted.element ?: return
            val state = status.element as LocationStatus? ?: return
            val combined = Triple(permission, state, location.element as LocationModel?)
            @Suppress("UNCHECKED_CAST")
            result as MediatorLiveData<Triple<Boolean, LocationStatus, LocationModel?>>
            if (result.value != combined) result.value = combined
        }

        /**
         * Asks to turn location on: Play services' settings dialog (its outcome comes back to the
         * activity as request 10101), or without Play services the system's location settings.
         */
        @JvmStatic
        fun requestEnableGps(activity: FragmentActivity) {
            // Any answer but SUCCESS, including an outdated or disabled Play services, takes the
            // system settings path.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                activity.startActivitySafely(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), -1)
                return
            }
            val checker = LocationSettingsChecker(activity)
            // Scoped to the activity, so the completion listener gets the MainViewModel held by
            // the activity's store, which creates it there if none exists yet.
            val mainViewModel = ViewModelProvider(activity, activity.createViewModelFactory())[MainViewModel::class.java]
            @Suppress("UNCHECKED_CAST")
            (checker.settingsClient.checkLocationSettings(checker.settingsRequest) as Task<Any?>)
                .addOnSuccessListener(CallbackWrapper(LocationSettingsCallback(ModeFunction(0))))
                .addOnFailureListener(FilterLocationCallback(checker))
                .addOnCompleteListener(FilterLocationCallback(mainViewModel))
        }
    }
}
