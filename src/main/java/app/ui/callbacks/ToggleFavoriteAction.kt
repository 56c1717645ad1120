/*
 * Flips a station's favorite status in the repository, logs the matching analytics event, then
 * uploads the favorites.
 */
package app.ui.callbacks

import app.bootstrap.Analytics
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel

class ToggleFavoriteAction(private val station: Station, private val viewModel: FavoritesViewModel) {

    suspend fun run() {

        val repository = viewModel.repository
        // The branch follows the station's favorite flag at call time.
        if (!station.isFavorite) {
            repository.saveFavorite(station)
            Analytics.logEvent("favorite", "favorites", station.feedId)
        } else {
            repository.removeFavorite(station)
            Analytics.logEvent("unfavorite", "favorites", station.feedId)
        }
        // Runs after either branch, so adds and removals both reach the upload.
        repository.uploadFavorites()
    }
}
