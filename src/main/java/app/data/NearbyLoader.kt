/*
 * Requests up to 50 basic feeds near the given location, sending latitude and longitude as decimal
 * strings. It publishes a Success list or a Failure to nearbyStationsLiveData.
 */
package app.data

import app.common.Resource
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.StationResponse
import scanner.net.ListenMode

class NearbyLoader(
    private val location: LatLng,
    private val repository: DefaultScannerRepository
) {

    suspend fun load() {
        // The coordinates go through Double.toString, so a latitude of 40.5 is sent as "40.5".
        // order_by uses ListenMode.NONE, the same value the alert query sends.
        val response = repository.scannerApi.fetchFeedsByOptions(
            mapOf(
                "order_by" to ListenMode.NONE.type,
                "lat" to location.latitude.toString(),
                "lon" to location.longitude.toString(),
                "type" to "basic"
            ),
            0,
            50
        )
        // Any non-zero code posts a Failure, replacing any earlier list.
        if (response.code == 0) {
            repository.nearbyStationsLiveData.postValue(
                Resource.Success(
                    (response.data as StationResponse).stations
                )
            )
        } else {
            AppLog.log("[feeds:nearby] Server api returned error. result: $response")
            repository.nearbyStationsLiveData.postValue(
                Resource.Failure(Exception("Server API error."))
            )
        }
    }
}
