/*
 * Holds the nearby list and its flags. Both mediators follow the repository's stations live data,
 * so whatever the repository posts after a load reaches the fragment. updateLocation is the only
 * entry point: it stores the position, saves it to settings, raises the loading flag and launches
 * the work in viewModelScope, which is cancelled when the view model is cleared.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.LatLng
import app.data.StationRepository
import app.scanner.glue.NearbyLoadCoroutine
import app.scanner.glue.NearbyLoadLambda
import app.scanner.glue.NearbyStationsLoadedFunction
import app.scanner.glue.syncPushTypeNearby
import app.settings.AppSettings
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Station
import scanner.net.FeedFilter

/** The state of the browse tab's nearby page: the stations near the position it was last given. */
class NearbyViewModel(val repository: StationRepository) : ViewModel() {

    /** The position the stations are listed for; null until one is known. */
    @JvmField
    var location: LatLng? = null

    /** True while a load runs. */
    @JvmField
    val isLoading = MutableLiveData(false)

    /** Whether the last load gave no station. */
    @JvmField
    val isEmpty = MediatorLiveData<Boolean>()

    /** The stations of the last load, nearest first; empty when it failed. */
    @JvmField
    val stations = MediatorLiveData<List<Station>>()

    /** The feed id shown selected in the list; none is. */
    @JvmField
    var selection: String? = null

    init {
        // Both mediators follow the same repository live data, and each turns its value into its
        // own form.
        isEmpty.addSource(repository.getStationsLiveData()) { NearbyLoadLambda(0, this).invoke(it) }
        stations.addSource(repository.getStationsLiveData()) { NearbyStationsLoadedFunction(this, 0).invoke(it) }
    }

    /**
     * Lists the stations near [latLng], kept as the "location" setting; where the alerts are set
     * to nearby, the backend gets the new position too.
     */
    fun updateLocation(latLng: LatLng) {
        location = latLng
        // Saved as "latitude,longitude"; latitude 40.7 and longitude -74.0 give "40.7,-74.0".
        AppSettings.putString("location", "${latLng.latitude},${latLng.longitude}")
        isLoading.value = true
        viewModelScope.launch {
            NearbyLoadCoroutine(this@NearbyViewModel)
            // With no saved push type, getString gives the null default and the backend is not
            // told.
            if (AppSettings.getString("push_type", null) == FeedFilter.NEARBY.type) syncPushTypeNearby()
        }
    }
}
