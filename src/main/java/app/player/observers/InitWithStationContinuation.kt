/*
 * Starts loading a station's details into currentStation through a StationLoadedHandler, which
 * falls back to the passed station if the load fails, then reads whether that station is a
 * favorite.
 */
package app.player.observers

import androidx.lifecycle.LiveData
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

suspend fun NowPlayingViewModel.initWithStation(station: Station) {
    repository.fetchStationDetails(station.feedId).also {
        @Suppress("UNCHECKED_CAST")
        currentStation.addSource(it as LiveData<Any?>, ObserverFunctionAdapter(StationLoadedHandler(this, station)))
    }
    favoriteState.value = repository.isFavorite(station.feedId) as Boolean
}
