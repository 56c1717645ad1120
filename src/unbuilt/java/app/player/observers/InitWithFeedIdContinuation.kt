/*
 * Like initWithStation but keyed by feedId alone: routes the details fetch into currentStation
 * through ViewModelResultHandler and reads the favorite flag.
 */
package app.player.observers

import app.country.ViewModelResultHandler
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

suspend fun NowPlayingViewModel.initWithFeedId(feedId: String) {
    repository.fetchStationDetails(feedId).also {
        currentStation.addSource(it, ObserverFunctionAdapter(ViewModelResultHandler(this, 1)))
    }
    favoriteState.value = repository.isFavorite(feedId)
}
