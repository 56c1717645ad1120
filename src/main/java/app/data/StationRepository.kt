package app.data

import androidx.lifecycle.MutableLiveData
import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse
import police.scanner.radio.broadcastify.citizen.data.Preload
import police.scanner.radio.broadcastify.citizen.data.Station
import scanner.net.FeedFilter

/**
 * Suspend operations over stations, favorites, streams, alerts and feedback. Most results are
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
    suspend fun searchStations(resultNumberToStartFrom: Int, lat: Int?, lng: Int?, maxHits: Int?, ratingSort: Boolean?, favoriteLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun fetchStation(station: Station): Any?
    suspend fun submitFeedback(name: String, suggestion: String): Any?
    suspend fun subscribeToStation (stationId: String, subsLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun fetchSchedule(): Any?
    // Popular stations, as fetchSchedule posts them.
    val favoriteStationsLiveData: MutableLiveData<Resource<List<Station>>>
    suspend fun fetchNearbyStations(latLng: LatLng): Any?
    suspend fun observeStations(stationsLiveData: MutableLiveData<FirstOpenResponse>): Any?
    suspend fun fetchUserProfile(): Any?
    fun getFavoritesLiveData(): MutableLiveData<Resource<List<Station>>>
    fun getStationsLiveData(): MutableLiveData<Resource<List<Station>>>
    // The preload, as fetchAlerts posts it.
    fun getSource(): MutableLiveData<Resource<Preload>>
}
