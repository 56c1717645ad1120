/*
 * Toggles the current station's favorite status. It flips favoriteState and the caller's
 * isFavorite flag, saves or removes the station, logs the event, and then uploads favorites in
 * either case.
 */
package app.player.observers

import app.bootstrap.Analytics
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

suspend fun NowPlayingViewModel.onFavoriteClick(isFavorite: Ref.BooleanRef) {
    val station = currentStation.value ?: return
    // Throws IllegalArgumentException if favoriteState holds null.
    val favorite = requireNotNull(favoriteState.value)
    if (!favorite) {
        favoriteState.value = true
        isFavorite.element = true
        repository.saveFavorite(station)
        Analytics.logEvent("favorite", "player", station.feedId)
    } else {
        repository.removeFavorite(station)
        favoriteState.value = false
        isFavorite.element = false
        Analytics.logEvent("unfavorite", "player", station.feedId)
    }
    repository.uploadFavorites()
}
