/*
 * Loads the stations whose ids the favorites store holds and caches those ids on the repository.
 * With no ids it posts an empty Success without any network call. Otherwise it fetches exactly
 * those feeds, marks each one as a favorite, and posts the outcome to favoriteListLiveData.
 */
package app.data

import app.common.Resource
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.StationResponse

class FavoritesLoader(
    private val repository: DefaultScannerRepository
) {

    suspend fun load() {
        val favorites = repository.favoritesStore.getFavoriteIds()
        // The ids are copied into the repository's cache before the fetch, so the cache follows
        // the store even when the request then fails.
        repository.cachedFavorites = favorites.toMutableList()
        
        if (favorites.isEmpty()) {
            repository.favoriteListLiveData.postValue(
                Resource.Success(emptyList())
            )
            return
        }

        // Ids are joined with commas and their count is the page size; for example, [12, 34]
        // gives "12,34" and 2.
        val response = repository.scannerApi.fetchFeeds(
            favorites.joinToString(","),
            0,
            favorites.size
        )
        
        if (response.code == 0) {
            val stationResponse = response.data as StationResponse
            for (station in stationResponse.stations) {
                // Every returned station was requested by a favorite id, so each is flagged before
                // observers receive the list.
                station.isFavorite = true
            }
            // Favorite results are posted to favoriteListLiveData.
            repository.favoriteListLiveData.postValue(
                Resource.Success(stationResponse.stations)
            )
        } else {
            AppLog.log("[feeds:fav] Server api returned error. result: $response")
            repository.favoriteListLiveData.postValue(
                Resource.Failure(Exception("Server API error."))
            )
        }
    }
}
