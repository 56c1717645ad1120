/*
 * Turns a loaded Resource into view model state: anything other than Resource.Success, including
 * null, counts as an empty station list. The country model replaces its stations and clears
 * loading, while the search model only uses the list to set isFavorite on stations it already
 * shows. Any other kind does nothing.
 */
package app.country

import kotlin.jvm.functions.Function1

import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.country.CountryViewModel
import police.scanner.radio.broadcastify.citizen.ui.search.SearchViewModel

import app.common.Resource

/**
 * kind 0 is CountryViewModel and 2 is SearchViewModel.
 */
class ViewModelResultHandler(val owner: Any, val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(t: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = owner as CountryViewModel
                val result = t as Resource<*>?
                viewModel.apply {
                    val list = ((result as? Resource.Success<*>)?.data as List<Station>?) ?: emptyList<Station>()
                    // setValue updates synchronously, so this must run on the main thread.
                    stations.setValue(list)
                    loading.setValue(false)
                }
            }
            2 -> {
                val viewModel = owner as SearchViewModel
                val result = t as Resource<*>?
                viewModel.apply {
                    val list = ((result as? Resource.Success<*>)?.data as List<Station>?) ?: emptyList<Station>()
                    val value = stations.value
                    // With no stations shown yet, nothing is updated or posted.
                    if (value != null) {
                        // For shown feeds 1 and 2 and a list holding feed 2, feed 1 gets
                        // isFavorite false and feed 2 true.
                        value.forEach { station ->
                            station.isFavorite = list.find { it.feedId == station.feedId } != null
                        }
                        // The same list instance is posted, so observers receive the mutated
                        // station objects.
                        stations.postValue(value)
                    }
                }

            }
        }
        // The return value carries no result; callers get Unit for every kind.
        return Unit
    }
}
