/*
 * Keeps search results as LiveData for the search screen. search stores the text, raises isLoading
 * and launches executeSearchContinuation. Results arrive through searchResult, which stations
 * follows as a MediatorLiveData source. stations also follows the repository's favorites LiveData,
 * and init launches loadFavoritesContinuation, so favorites load as soon as the view model exists.
 */
package police.scanner.radio.broadcastify.citizen.ui.search

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.ViewModelResultHandler
import app.common.Resource
import app.data.StationRepository
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Station
import resource.LoadResultMapper
import search.SearchResultObserver
import search.executeSearchContinuation
import search.loadFavoritesContinuation

/**
 * The state of the search screen: the stations that match the last text, favorites marked as
 * the favorite list changes.
 */
class SearchViewModel(val repository: StationRepository) : ViewModel() {

    /** The text of the last search. */
    var keyword: String? = null

    /** The repository's answer to the last search. */
    val searchResult = MutableLiveData<Resource<List<Station>>>()

    /**
     * A MediatorLiveData observes its sources only while it has an active observer; with none,
     * neither handler below runs.
     */
    val stations = MediatorLiveData<List<Station>>()

    val isEmptyResult = MutableLiveData<Boolean>()

    /** True while a search runs. */
    val isLoading = MutableLiveData<Boolean>()

    init {
        stations.addSource(searchResult) { result ->
            // Only finished searches are results; the repository posts Loading first.
            if (result !is Resource.Loading) {
                SearchResultObserver(this).invoke(result)
                // A result that the mapper turns into null becomes an empty list, so old stations
                // are replaced rather than kept.
                stations.value = LoadResultMapper.map(result) ?: emptyList()
            }
        }
        stations.addSource(repository.getFavoritesLiveData()) { ViewModelResultHandler(this, 2).invoke(it) }
        viewModelScope.launch { loadFavoritesContinuation(this@SearchViewModel) }
    }

    /** Searches the stations for [query]. */
    fun search(query: String) {
        keyword = query
        isLoading.value = true
        viewModelScope.launch { executeSearchContinuation(this@SearchViewModel, query) }
    }
}
