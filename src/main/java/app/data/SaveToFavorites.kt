/*
 * Marks a station as a favorite. It is put at the head of the posted favorites list, saved in
 * preferences with a timestamp and moved to the front of cachedFavorites.
 */
package app.data

import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.Station

fun DefaultScannerRepository.saveToFavorites(station: Station) {
    station.isFavorite = true

    getCachedFavorites()
    val current = favoriteListLiveData.value
    if (current is Resource.Success<*>) {
        val oldData = current.data as List<Station>
        val newData = oldData.toMutableList()
        // New favorites go first, so [A, B] becomes [S, A, B].
        newData.add(0, station)
        favoriteListLiveData.postValue(Resource.Success(newData))
    }

    // The stored value is the save time in epoch milliseconds.
    favoritesStore.preferences.edit().putLong(station.feedId, System.currentTimeMillis()).apply()
    cachedFavorites?.let {
        // Removing first keeps the id unique in the cache, so saving again moves it to the front.
        if (it.contains(station.feedId)) {
            it.remove(station.feedId)
        }
        it.add(0, station.feedId)
    }
}
