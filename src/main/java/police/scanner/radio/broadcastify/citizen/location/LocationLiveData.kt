/*
 * Publishes the device's position as a LocationModel while it has active observers, from two
 * sources at once: the fused provider and the system LocationManager. onActive starts both and
 * seeds the value from the system's last fix, trying GPS first and network only when GPS has none.
 * When neither has a fix, the value stays as it was. onInactive removes every listener onActive
 * may have registered, so no updates run while nothing observes.
 */
package police.scanner.radio.broadcastify.citizen.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.LiveData
import app.location.NetworkLocationListener
import app.scanner.glue.RefreshRunnable
import app.util.handlers.LocationUpdatesFailureListener
import app.util.handlers.LocationUpdatesSuccessListener
import app.util.handlers.FusedLocationCallback
import app.util.handlers.LocationModel
import app.util.handlers.LocationUpdatesCallback
import app.util.handlers.ResultHandler
import app.util.handlers.ShareOrLocationFailureHandler
import app.util.handlers.SystemLocationListener
import app.util.handlers.TaskResultAdapter
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The device's position while observed (the location permission must be granted by then). It asks
 * the fused provider for its last location and updates, and beside it the system LocationManager
 * for its last fix and its GPS and network updates: without Play services the fused calls fail
 * (only logged) and the system path is what gives the position.
 */
class LocationLiveData(context: Context) : LiveData<LocationModel>() {

    @JvmField
    val tag = "LocationLiveData"

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * The same instance goes to requestLocationUpdates and removeLocationUpdates; removal matches
     * by instance.
     */
    private val fusedCallback = FusedLocationCallback(this)
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val systemListener = SystemLocationListener(this)
    private val networkListener = NetworkLocationListener(locationManager, this)

    override fun onActive() {
        fusedClient.lastLocation
            .addOnSuccessListener(TaskResultAdapter(ResultHandler(this, 0)))
            .addOnFailureListener(ShareOrLocationFailureHandler(this, 0))
        // Callbacks go to the main looper, as LiveData's value setter must run on the main thread.
        fusedClient.requestLocationUpdates(locationRequest, fusedCallback, Looper.getMainLooper())
            .addOnSuccessListener(LocationUpdatesSuccessListener(LocationUpdatesCallback(this)))
            .addOnFailureListener(LocationUpdatesFailureListener(this, 0))
        // The system's last fix stands in until an update comes.
        (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))?.let(::setLocation)
        // A device may lack a provider; asking one it lacks for updates throws.
        val providers = locationManager.allProviders
        // allProviders lists every provider the device has, enabled or not, so a present but
        // disabled provider passes this check.
        if (LocationManager.GPS_PROVIDER in providers) {
            // Zero minimum time and distance: every fix the GPS reports is delivered. Without a
            // looper argument the listener runs on the calling thread's looper, which is the main
            // one in onActive.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, systemListener)
        }
        if (LocationManager.NETWORK_PROVIDER in providers) RefreshRunnable(networkListener, 2).run()
    }

    override fun onInactive() {
        fusedClient.removeLocationUpdates(fusedCallback)
        locationManager.removeUpdates(systemListener)
        locationManager.removeUpdates(networkListener)
    }

    /** Makes [location] the position observers get. */
    fun setLocation(location: Location) {
        // Longitude comes first, then latitude; altitude, accuracy and time are dropped. Setting
        // value must happen on the main thread.
        value = LocationModel(location.longitude, location.latitude)
    }

    /** A fix from the running updates. */
    fun updateLocation(location: Location) = setLocation(location)

    companion object {
        /** High accuracy, every 10 seconds: what the updates and the settings check ask for. */
        @JvmField
        val locationRequest: LocationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build()
    }
}
