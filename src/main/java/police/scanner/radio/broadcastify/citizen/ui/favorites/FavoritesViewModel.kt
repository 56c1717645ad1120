/*
 * Keeps the favorites tab's state as LiveData fed by the repository's favorites stream. The
 * station list and the empty flag are each a mediator over that stream, and each maps an emission
 * through its own callback object. Building the model starts a favorites fetch in its scope, and
 * toggling a favorite hands the station and this model to a separate action.
 */
package police.scanner.radio.broadcastify.citizen.ui.favorites

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.StationRepository
import app.scanner.glue.NearbyLoadLambda
import app.ui.callbacks.ToggleFavoriteAction
import app.ui.callbacks.ViewModelCallback
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Station

/** The state of the favorites tab: the saved stations, loaded once it is made. */
class FavoritesViewModel(val repository: StationRepository) : ViewModel() {

    /** The favorite stations of the last load; empty when it failed. */
    val favorites = MediatorLiveData<List<Station>>()

    /** Whether the last load gave no station. */
    val emptyState = MediatorLiveData<Boolean>()

    /** True while a load runs. */
    val refreshing = MutableLiveData(true)

    init {
        favorites.addSource(repository.getFavoritesLiveData()) { NearbyLoadLambda(1, this).invoke(it) }
        emptyState.addSource(repository.getFavoritesLiveData()) { ViewModelCallback(this, 0).invoke(it) }
        // Launched in viewModelScope, so the fetch is cancelled if the model is cleared first. Its
        // return value is not used here: results reach the two mediators only through the
        // repository LiveData observed above.
        viewModelScope.launch { repository.fetchFavorites() }
    }

    /** Removes a favorite station, or saves it again, and syncs the favorites. */
    suspend fun toggleFavorite(station: Station) = ToggleFavoriteAction(station, this).run()
}
