package app.player.observers

import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

suspend fun NowPlayingViewModel.initWithStation(station: Station) {
    repository.fetchStreamUrl(station.feedId).also {
        // If the fetch fails or is still loading, currentStation shows the given station.
        currentStation.addSource(it, ObserverFunctionAdapter(StationLoadedHandler(this, station)))
    }
    favoriteState.value = repository.fetchStreams(station.feedId)
}
