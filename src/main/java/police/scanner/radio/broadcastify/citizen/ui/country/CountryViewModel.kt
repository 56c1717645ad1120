/*
 * Keeps one country, its genres and the chosen filter, and turns each filter change into a
 * repository search. Searches write into result; the mediator skips Loading and passes finished
 * results to a handler that fills stations, and isEmpty is mapped from stations. show must come
 * first, because load does nothing until a country is set.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.country.LocationSelection
import app.country.ViewModelResultHandler
import app.common.Resource
import app.data.StationRepository
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.data.County
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.data.State
import police.scanner.radio.broadcastify.citizen.data.Station

/**
 * The state of a country's station list and its filters: the stations of the country, or of the
 * chosen state (and county) and genre, most listened first.
 */
class CountryViewModel(val repository: StationRepository) : ViewModel() {

    /** The country shown; set once by [show]. */
    var country: Country? = null
        private set

    /** The genres the genre filter offers. */
    var genres: List<Genre> = emptyList()
        private set

    /** The chosen filter. */
    val selection = MutableLiveData(LocationSelection())

    /**
     * Null until a state is chosen, and again after the location is cleared.
     */
    val selectedState: State? get() = selection.value?.state

    private val result = MutableLiveData<Resource<List<Station>>>()

    /** The stations of the last search; empty when it failed. */
    val stations = MediatorLiveData<List<Station>>()

    /** True while a search runs. */
    val loading = MutableLiveData<Boolean>()

    /**
     * Derived from stations: an empty list gives true and any station gives false.
     */
    val isEmpty: LiveData<Boolean> = stations.map { it.isEmpty() }

    init {
        // Only finished searches are results; the repository posts Loading first.
        stations.addSource(result) { if (it !is Resource.Loading) ViewModelResultHandler(this, 0).invoke(it) }
    }

    /** Shows [country] with [genres] to filter by, and loads its stations the first time. */
    fun show(country: Country, genres: List<Genre>) {
        // Every later call, such as one from a recreated view, keeps the first country, its genres
        // and the filter.
        if (this.country != null) return
        this.country = country
        this.genres = genres
        load()
    }

    fun selectLocation(state: State?, county: County?) {
        // Copies the current selection, so the chosen genre stays; null for both clears the
        // location.
        selection.value = selection.value!!.copy(state = state, county = county)
        load()
    }

    fun selectGenre(genre: Genre) {
        // Copies the current selection, so the chosen state and county stay.
        selection.value = selection.value!!.copy(genre = genre)
        load()
    }

    /** Searches the stations of the country with the chosen filter. */
    fun load() {
        // Before show no country exists, so nothing is searched.
        val country = country ?: return
        val filter = selection.value!!
        loading.value = true
        viewModelScope.launch {
            // Passes the id of each chosen filter part, or null for a part not chosen, together
            // with result, which receives the search's outcome.
            repository.fetchFilteredStations(country.id, filter.state?.id, filter.county?.id, filter.genre?.id, true, result)
        }
    }
}
