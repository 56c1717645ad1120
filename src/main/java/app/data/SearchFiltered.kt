/*
 * Browses feeds by location and genre. It builds a query map, fetches up to 50 results from offset
 * 0 and posts the stations or a Failure to the supplied LiveData.
 */
package app.data

import app.common.Resource
import androidx.lifecycle.MutableLiveData
import logging.AppLog
import scanner.net.ListenMode
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.data.StationResponse

suspend fun DefaultScannerRepository.searchFiltered(
    countryId: Int,
    stateId: Int?,
    countyId: Int?,
    genreId: Int?,
    orderByListeners: Boolean?,
    data: MutableLiveData<Resource<List<Station>>>
) {
    // coid and type are always sent. stid, ctid and genre_id are added only for non-null ids, so
    // countryId 1 with stateId 5 sends coid, type, stid and order_by.
    val parameters = mutableMapOf(
        "coid" to countryId.toString(),
        "type" to "basic"
    )
    stateId?.let {
        parameters["stid"] = it.toString()
    }
    countyId?.let {
        parameters["ctid"] = it.toString()
    }
    genreId?.let {
        parameters["genre_id"] = it.toString()
    }
    // Both null and false fall back to ordering by name.
    parameters["order_by"] = (if (orderByListeners == true) ListenMode.LISTENER else ListenMode.NAME).type

    val resp = scannerApi.fetchFeedsByOptions(parameters, 0, 50)
    if (resp.code == 0) {
        // Unlike search, these stations are posted without favorite flags being applied.
        val response = resp.body as StationResponse
        data.postValue(Resource.Success(response.stations))
    } else {
        AppLog.error("[feeds:search] Server api returned error. result: $resp")
        data.postValue(Resource.Failure(Exception("Server API error.")))
    }
}
