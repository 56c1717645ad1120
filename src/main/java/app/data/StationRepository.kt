package app.data

import androidx.lifecycle.MutableLiveData
import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse
import police.scanner.radio.broadcastify.citizen.data.Preload
import police.scanner.radio.broadcastify.citizen.data.Station
import scanner.net.FeedFilter

/**
 * Suspend operations over stations, favorites, streams, alerts and the backend. Most results are
 * untyped Any?, so each caller must know the concrete type it gets back.
 */
interface StationRepository {
    suspend fun updateStation(station: Station): Any?
    suspend fun saveFilter(filter: FeedFilter)
    suspend fun submitOrder(updateOrder: BackendUpdateOrderRequestParams): Any?
    suspend fun fetchStationList (): Any?
    suspend fun fetchFavorites (): Any?
    suspend fun clearFavorites()
    suspend fun fetchStreams(stationId: String): Any?
    suspend fun fetchStreamUrl(stationId: String): Any?
    suspend fun fetchAlerts(): Any?
    // Stations with alerts, as refresh posts them.
    fun getAlerts(): MutableLiveData<Resource<List<Station>>>
    suspend fun refresh(): Any?
    suspend fun searchStations(countryId: Int, stateId: Int?, countyId: Int?, genreId: Int?, orderByListeners: Boolean?, resultsLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun fetchStation(station: Station): Any?
    suspend fun registerDevice(uid: String, pushToken: String): Any?
    suspend fun subscribeToStation (query: String, resultsLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun fetchSchedule(): Any?
    // Popular stations, as fetchSchedule posts them.
    val favoriteStationsLiveData: MutableLiveData<Resource<List<Station>>>
    suspend fun fetchNearbyStations(latLng: LatLng): Any?
    suspend fun observeStations(firstOpenLiveData: MutableLiveData<FirstOpenResponse>): Any?
    suspend fun fetchUserProfile(): Any?
    fun getFavoritesLiveData(): MutableLiveData<Resource<List<Station>>>
    fun getStationsLiveData(): MutableLiveData<Resource<List<Station>>>
    // The preload, as fetchAlerts posts it.
    fun getSource(): MutableLiveData<Resource<Preload>>
}
