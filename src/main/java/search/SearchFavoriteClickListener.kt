/*
 * Handles a click on a search result's favorite control: it reads the station at the clicked
 * position, then on a view-model coroutine saves or removes it, logs the matching analytics event
 * and uploads the favorites.
 */
package search

import android.view.View

import androidx.lifecycle.viewModelScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.coroutines.launch

import app.bootstrap.Analytics

import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

// Serves as the favorite action of the search results.
class SearchFavoriteClickListener(private val target: Any, private val owner: Any) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both casts throw ClassCastException unless built with a StationAdapter and a
        // SearchFragment.
        val stationAdapter = target as StationAdapter
        val searchFragment = owner as SearchFragment
        // The adapter argument is not used; the row is read from target's data, so position must
        // be within its range.
        val station: Station? = stationAdapter.data[position]

        // A null item at this position makes the click do nothing.
        if (station != null) {
            val viewModel = searchFragment.viewModel
            // Runs in the view model's scope, so it is cancelled if the view model is cleared
            // before the repository calls finish.
            viewModel.viewModelScope.launch {
                val repository = viewModel.repository
                // isFavorite holds the state before the click: a station not yet a favorite is
                // saved and logged as favorite, otherwise it is removed and logged as unfavorite.
                if (!station.isFavorite) {
                    repository.saveFavorite(station)
                    // The event carries the screen name search and the station's feed id.
                    Analytics.logEvent("favorite", "search", station.feedId)
                } else {
                    repository.removeFavorite(station)
                    Analytics.logEvent("unfavorite", "search", station.feedId)
                }
                // Runs after either branch, once its update or fetch has returned.
                repository.uploadFavorites()
            }
        }
    }
}
