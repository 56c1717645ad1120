/*
 * Starts the popular fetch as soon as it is made and exposes the repository's popular stations
 * twice through mediators: once as the list and once as the empty flag. loading starts true
 * because the fetch begins at creation.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.StationRepository
import app.scanner.glue.PopularItemsLoadedFunction
import app.scanner.glue.PopularViewModelCallback
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Station

/** The state of the browse tab's popular page: the popular stations, loaded once it is made. */
class PopularViewModel(val repository: StationRepository) : ViewModel() {

    /** True while a load runs. */
    @JvmField
    val loading = MutableLiveData(true)

    /** The stations of the last load; empty when it failed. */
    @JvmField
    val items = MediatorLiveData<List<Station>>()

    /** Whether the last load gave no station. */
    @JvmField
    val empty = MediatorLiveData<Boolean>()

    init {
        items.addSource(repository.popularStationsLiveData) { PopularItemsLoadedFunction(this, 0).invoke(it) }
        empty.addSource(repository.popularStationsLiveData) { PopularViewModelCallback(this, 0).invoke(it) }
        // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch { repository.fetchPopular() }
    }
}
