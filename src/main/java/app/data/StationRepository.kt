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
    suspend fun saveFavorite(station: Station): Any?
    suspend fun saveFilter(filter: FeedFilter)
    suspend fun submitOrder(updateOrder: BackendUpdateOrderRequestParams): Any?
    suspend fun fetchStationList (): Any?
    suspend fun fetchFavorites (): Any?
    suspend fun uploadFavorites()
    suspend fun isFavorite(stationId: String): Any?
    suspend fun fetchStationDetails(stationId: String): Any?
    suspend fun loadPreload(): Any?
    // Stations with alerts, as refreshAlerts posts them.
    fun getAlerts(): MutableLiveData<Resource<List<Station>>>
    suspend fun refreshAlerts(): Any?
    suspend fun fetchFilteredStations(countryId: Int, stateId: Int?, countyId: Int?, genreId: Int?, orderByListeners: Boolean?, resultsLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun removeFavorite(station: Station): Any?
    suspend fun registerDevice(uid: String, pushToken: String): Any?
    suspend fun searchByQuery (query: String, resultsLiveData: MutableLiveData<Resource<List<Station>>>): Any?
    suspend fun fetchPopular(): Any?
    // Popular stations, as fetchPopular posts them.
    val popularStationsLiveData: MutableLiveData<Resource<List<Station>>>
    suspend fun fetchNearbyStations(latLng: LatLng): Any?
    suspend fun loadFirstOpenConfig(firstOpenLiveData: MutableLiveData<FirstOpenResponse>): Any?
    suspend fun fetchUserProfile(): Any?
    fun getFavoritesLiveData(): MutableLiveData<Resource<List<Station>>>
    fun getStationsLiveData(): MutableLiveData<Resource<List<Station>>>
    // The preload, as loadPreload posts it.
    fun getPreload(): MutableLiveData<Resource<Preload>>
}
