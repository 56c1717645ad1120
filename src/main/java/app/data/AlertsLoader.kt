/*
 * Fetches up to 40 alert feeds from the scanner API in one request. It publishes the result as a
 * Resource through the repository's alertStationsLiveData: Success with the station list when the
 * code is 0, and Failure otherwise.
 */
package app.data

import app.common.Resource
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.StationResponse
import scanner.net.ListenMode

class AlertsLoader(
    private val repository: DefaultScannerRepository
) {

    suspend fun load() {
        val response = repository.scannerApi.fetchFeedsByOptions(
            mapOf(
                "order_by" to ListenMode.NONE.type,
                "is_alert" to "true",
                "type" to "basic",
                "in_group" to "true"
            ),
            0,
            40
        )
        // A code of 0 is the only success case, and response.data is then cast to StationResponse
        // with no type check.
        if (response.code == 0) {
            // Alert results are posted to alertStationsLiveData, which getAlerts returns.
            repository.alertStationsLiveData.postValue(
                Resource.Success(
                    (response.data as StationResponse).stations
                )
            )
        } else {
            AppLog.log("[feeds:alert]Server api returned error. result: $response")
            repository.alertStationsLiveData.postValue(
                Resource.Failure(Exception("Server API error."))
            )
        }
    }
}
