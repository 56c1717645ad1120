/*
 * Fetches one feed by its id and posts the first station returned. A Failure is posted when the
 * code is nonzero or the station list is empty.
 */
package app.data

import app.common.Resource
import androidx.lifecycle.MutableLiveData
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.data.StationResponse

suspend fun DefaultScannerRepository.stationDetailsFetch(
    feedId: String,
    data: MutableLiveData<Resource<Station>>
) {
    val resp = scannerApi.fetchFeeds(feedId, 0)
    // A null response here sends an error code down the same Failure branch as an empty result.
    val response = if (resp.code == 0) resp.body as StationResponse else null
    if (response != null && response.stations.isNotEmpty()) {
        // Only the first station is used, and any further entries are ignored.
        data.postValue(Resource.Success(response.stations[0]))
    } else {
        AppLog.error("[feeds:details] Server api returned error. result: $resp")
        data.postValue(Resource.Failure(Exception("Failed to query feed details.")))
    }
}
