/*
 * Runs a text search for feeds, asking for up to 100 results from offset 0. Results whose feedId
 * is in the cached favorites are flagged as favorites. The stations, or a Failure, are posted to
 * the caller's LiveData.
 */
package app.data

import app.common.Resource
import androidx.lifecycle.MutableLiveData
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.data.StationResponse

suspend fun DefaultScannerRepository.search(
    query: String,
    data: MutableLiveData<Resource<List<Station>>>
) {
    val resp = scannerApi.searchFeeds(query, 0, 100)
    if (resp.code == 0) {
        val favorites = getCachedFavorites()
        val response = resp.body as StationResponse
        for (station in response.stations) {
            // Only sets the flag. Stations outside the favorites keep whatever isFavorite the
            // response gave them.
            if (station.feedId in favorites) {
                station.isFavorite = true
            }
        }
        data.postValue(Resource.Success(response.stations))
    } else {
        AppLog.error("[feeds:search] Server api returned error. result: $resp")
        data.postValue(Resource.Failure(Exception("Server API error.")))
    }
}
