/*
 * Unmarks a station as a favorite in three places: the posted favorites list, the favorites
 * preferences and the in-memory cachedFavorites list.
 */
package app.data

import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.Station

fun DefaultScannerRepository.removeFromFavorites(station: Station): Boolean? {
    station.isFavorite = false
    // Only the side effect of this call is used, since its return value is discarded.
    getCachedFavorites()
    val current = favoriteListLiveData.value
    if (current is Resource.Success<*>) {
        val feedId = station.feedId
        val oldData = current.data as List<Station>
        val newData = oldData.filter { it.feedId != feedId }
        favoriteListLiveData.postValue(Resource.Success(newData))
    }

    favoritesStore.preferences.edit().remove(station.feedId).apply()
    // Gives null when cachedFavorites is null, otherwise whether the id was present.
    return cachedFavorites?.remove(station.feedId)
}
