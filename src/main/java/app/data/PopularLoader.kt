/*
 * Requests the first 50 basic feeds ordered by ListenMode.LISTENER and publishes a Success list or
 * a Failure to popularStationsLiveData.
 */
package app.data

import app.common.Resource
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.StationResponse
import scanner.net.ListenMode

class PopularLoader(
    private val repository: DefaultScannerRepository
) {

    suspend fun load() {
        // Unlike the alert and nearby queries, this one sends no filter besides type, so the
        // order_by value alone shapes which 50 feeds come back.
        val response = repository.scannerApi.fetchFeedsByOptions(
            mapOf(
                "order_by" to ListenMode.LISTENER.type,
                "type" to "basic"
            ),
            0,
            50
        )
        if (response.code == 0) {
            // Popular results are posted to popularStationsLiveData.
            repository.popularStationsLiveData.postValue(
                Resource.Success(
                    (response.data as StationResponse).stations
                )
            )
        } else {
            AppLog.log("[feeds:popular] Server api returned error. result: $response")
            repository.popularStationsLiveData.postValue(
                Resource.Failure(Exception("Server API error."))
            )
        }
    }
}
