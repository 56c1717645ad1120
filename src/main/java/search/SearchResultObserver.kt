/*
 * Handles each search result: a null or empty mapped result sets the empty-result flag, and
 * loading is switched off for every resource received, whatever its state.
 */
package search

import app.common.Resource
import resource.LoadResultMapper

import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.search.SearchViewModel

class SearchResultObserver(private val viewModel: SearchViewModel) : (Resource<List<Station>>) -> Unit {
    override fun invoke(resource: Resource<List<Station>>) {
        val stations = LoadResultMapper.map(resource) as Collection<*>?
        viewModel.isEmptyResult.value = stations.isNullOrEmpty()
        viewModel.isLoading.value = false
    }
}
