package search

import android.app.Activity
import android.view.View

import androidx.lifecycle.viewModelScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

import callbacks.DisplayCallbacks

import kotlinx.coroutines.launch

import app.bootstrap.Analytics

import display.MessageDisplay

import listener.ItemClickListener

import logging.Logger

import model.Message

import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

// Serves either as the click listener of the search results or as the in-app message display,
// depending on the objects it is created with.
class SearchClickAndMessageListener(private val target: Any, private val owner: Any) : ItemClickListener, FirebaseInAppMessagingDisplay {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both casts throw ClassCastException unless built with a StationAdapter and a
        // SearchFragment; displayMessage needs a MessageDisplay and an Activity instead.
        val stationAdapter = target as StationAdapter
        val searchFragment = owner as SearchFragment
        val station: Station? = stationAdapter.data[position]

        // A null item at this position makes the click do nothing.
        if (station != null) {
            val viewModel = searchFragment.viewModel
            // Runs in the view model's scope, so it is cancelled if the view model is cleared
            // before the repository calls finish.
            viewModel.viewModelScope.launch {
                val repository = viewModel.repository
                if (!station.isFavorite) {
                    repository.updateStation(station)
                    Analytics.logEvent("favorite", "search", station.feedId)
                } else {
                    repository.fetchStation(station)
                    Analytics.logEvent("unfavorite", "search", station.feedId)
                }
                // Runs after either branch, once its update or fetch has returned.
                repository.clearFavorites()
            }
        }
    }

    override fun displayMessage(inAppMessage: Message, callbacks: DisplayCallbacks) {
        val displayClient = target as MessageDisplay
        val activity = owner as Activity

        // Only one message is shown at a time; one arriving while another is set is logged and
        // dropped, not queued.
        if (displayClient.message == null) {
            displayClient.message = inAppMessage
            displayClient.callbacks = callbacks
            displayClient.show(activity)
        } else {
            Logger.logSkipped()
        }
    }
}
