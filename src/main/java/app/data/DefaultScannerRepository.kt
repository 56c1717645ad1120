/*
 * Serves station data and the device and order calls by moving each call onto the IO dispatcher,
 * calling the scanner or auth API, and wrapping the outcome in Resource. Station list fetches hand
 * this repository to loader classes, and callers observe the exposed LiveData fields rather than
 * return values. Favorite ids are read from favoritesStore once and kept in cachedFavorites for
 * later membership checks. registerDevice and submitOrder instead return a Resource chosen by the
 * backend response code, where 0 means success.
 */
package app.data

import app.settings.AppSettings
import app.common.Resource
import app.bootstrap.AppContextHolder
import app.ext.getAppVersionName
import app.support.AndroidIdCache
import app.support.MoshiHolder
import app.support.SessionHelper
import androidx.lifecycle.MutableLiveData
import logging.AppLog
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse
import police.scanner.radio.broadcastify.citizen.data.Preload
import police.scanner.radio.broadcastify.citizen.data.Station
import android.content.ContentResolver
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import scanner.net.AuthApi
import scanner.net.FeedFilter
import scanner.net.ScannerApi

/**
 * Station lists come from the scanner API. Each fetch posts its result on its own LiveData. Errors
 * are posted, not thrown, except in the push and backend calls.
 */
class DefaultScannerRepository(
    val scannerApi: ScannerApi,
    val backendApi: AuthApi,
    val favoritesStore: FavoritesStore,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : StationRepository {
    // region Variables
    internal var cachedFavorites: MutableList<String>? = null
    /**
     * postValue is used throughout because these run on the IO dispatcher, and setValue must be
     * called on the main thread.
     */
    // Nearby stations (NearbyLoader).
    internal val nearbyStationsLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    // Popular stations (PopularLoader).
    override val popularStationsLiveData: MutableLiveData<Resource<List<Station>>> =
        MutableLiveData()
    // Stations with alerts (AlertsLoader).
    val alertStationsLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    // Favorite stations (FavoritesLoader, SaveToFavorites, RemoveFromFavorites).
    val favoriteListLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    /**
     * Holds the preload result: loadPreload posts Loading, then Success or Failure, and getPreload
     * exposes this same instance.
     */
    val preloadLiveData: MutableLiveData<Resource<Preload>> = MutableLiveData()
    // endregion

    // region Methods
    override suspend fun fetchFavorites() = FavoritesLoader(this).load()

    /**
     * These loader-based fetches do not switch to ioDispatcher in this class; any dispatcher
     * change is up to the loader.
     */
    override suspend fun fetchNearbyStations(latLng: LatLng) = NearbyLoader(latLng, this).load()

    override suspend fun fetchPopular() = PopularLoader(this).load()

    /**
     * Runs the same load as loadPreload, so both entry points update preloadLiveData.
     */
    override suspend fun fetchStationList() = loadPreload()

    /**
     * Returns the LiveData only; no fetch is started by this call.
     */
    override fun getAlerts(): MutableLiveData<Resource<List<Station>>> = alertStationsLiveData

    override suspend fun refreshAlerts() = AlertsLoader(this).load()

    /** Loads the preload (countries, genres, station ids) into [preloadLiveData]. */
    override suspend fun loadPreload() {
        withContext(ioDispatcher) {
            preloadLiveData.postValue(Resource.Loading())
            try {
                // Any Throwable from this call, such as a network error, is caught below and
                // posted as Failure instead of reaching the caller.
                val scannerResponse = scannerApi.fetchPreload()

                // Only code 0 counts as success.
                if (scannerResponse.code == 0) {
                    preloadLiveData.postValue(Resource.Success(scannerResponse.data))
                } else {
                    preloadLiveData.postValue(Resource.Failure(Exception("Server api error: ${scannerResponse.message}")))
                    AppLog.error("[PreloadRepository] Failed to load preload data, code: ${scannerResponse.code}")
                }
            } catch (error: Throwable) {
                preloadLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to load preload data. ${error.toLogLine()}")
            }
        }
    }

    override suspend fun fetchStationDetails(stationId: String): MutableLiveData<Resource<Station>> {
        // A new LiveData is made for each call, so detail requests for different stations do not
        // overwrite each other.
        val stationRequest = MutableLiveData<Resource<Station>>()
        withContext(ioDispatcher) {
            stationRequest.postValue(Resource.Loading())
            stationDetailsFetch(stationId, stationRequest)
        }
        // Returned only after the block finishes; since postValue keeps just the latest pending
        // value, an observer may never see Loading.
        return stationRequest
    }

    override suspend fun isFavorite(stationId: String): Boolean {
        // The result is carried out of withContext through this local var.
        var favorite = false
        withContext(ioDispatcher) {
            // The first check reads ids from favoritesStore; later checks reuse cachedFavorites.
            favorite = getCachedFavorites().contains(stationId)
        }
        return favorite
    }

    /**
     * These wrappers only move the helper call onto ioDispatcher and return whatever the helper
     * returns.
     */
    override suspend fun fetchUserProfile() = withContext(ioDispatcher) { loginBackend() }

    override suspend fun saveFavorite(station: Station) = withContext(ioDispatcher) { saveToFavorites(station) }

    override suspend fun removeFavorite(station: Station) = withContext(ioDispatcher) { removeFromFavorites(station) }

    override suspend fun uploadFavorites() = withContext(ioDispatcher) { syncFavorites() }

    override suspend fun searchByQuery(
        query: String,
        resultsLiveData: MutableLiveData<Resource<List<Station>>>
    ) = withContext(ioDispatcher) {
        // Loading goes to the caller's own LiveData before the search starts.
        resultsLiveData.postValue(Resource.Loading())
        search(query, resultsLiveData)
    }

    override suspend fun fetchFilteredStations(
        countryId: Int,
        stateId: Int?,
        countyId: Int?,
        genreId: Int?,
        orderByListeners: Boolean?,
        resultsLiveData: MutableLiveData<Resource<List<Station>>>
    ) = withContext(ioDispatcher) {
        resultsLiveData.postValue(Resource.Loading())
        searchFiltered(countryId, stateId, countyId, genreId, orderByListeners, resultsLiveData)
    }

    /**
     * No withContext here, so the loader runs on the caller's dispatcher unless it switches
     * itself.
     */
    override suspend fun loadFirstOpenConfig(firstOpenLiveData: MutableLiveData<FirstOpenResponse>) =
        FirstOpenConfigLoader(this, firstOpenLiveData).load()

    override suspend fun saveFilter(filter: FeedFilter) {
        withContext(ioDispatcher) {
            // The push type is saved locally before the server call, so it stays saved even if the
            // sync fails or throws.
            AppSettings.putString("push_type", filter.type)
            // requireNotNull throws IllegalArgumentException on a null value, ending the call
            // before any request is sent.
            val params = mutableMapOf<String, Any>(
                "device_type" to "android",
                "device_id" to requireNotNull(AppSettings.getDeviceId()),
                "device_token" to requireNotNull(AppSettings.getString("push_token", "")),
                "push_alert_level" to requireNotNull(filter.type)
            )
            // Nearby alerts also carry the alert radius and the last known position
            if (filter == FeedFilter.NEARBY) {
                // Falls back to 25 when no alert_distance has been stored.
                params["push_nearby_dist"] = AppSettings.getLong("alert_distance", 25L)
                val location = AppSettings.getLocation()
                // Without a saved location, the request goes out with no gps entry.
                if (location != null) {
                    params["gps"] = mapOf("lat" to location.latitude, "lon" to location.longitude)
                }
            }
            val response = scannerApi.syncDevice(params)
            // Only an HTTP success records the sync time; on failure last_push_token_sync keeps
            // its old value.
            if (response.isSuccessful) {
                AppLog.debug("Sync push type done.")
                AppSettings.putLong("last_push_token_sync", System.currentTimeMillis())
            } else {
                AppLog.error("[syncToken] Server api returned error. $response")
            }
        }
    }

    override suspend fun registerDevice(uid: String, pushToken: String) = withContext(ioDispatcher) {
        val firebaseInstanceId = AppSettings.getString("firebase_instance_id", null)
        val appsflyerId = AppSettings.getString("appsflyer_id", null)
        // The event config is sent first; its failure does not stop the device update
        if (firebaseInstanceId != null && appsflyerId != null) {
            // runCatching swallows any exception here, including one from the !! on the JSON, so
            // device registration still runs.
            runCatching {
                val eventParams = HashMap<String, Any>()
                eventParams["firebaseAppInstanceId"] = firebaseInstanceId
                eventParams["appsflyer_id"] = appsflyerId
                // A Map<String, Any> type lets Moshi serialize the mixed value types in one
                // adapter.
                val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                val json = MoshiHolder.getInstance().adapter<Map<String, Any>>(type).toJson(eventParams)
                val result = backendApi.postEventConfig(json!!.toRequestBody("application/json".toMediaType()))
                AppLog.error("updateEventConfig. result:$result")
            }
        }
        val params = HashMap<String, Any?>()
        params["uid"] = uid
        params["pushType"] = "FCM"
        params["deviceId"] = AppSettings.getDeviceId()
        params["deviceType"] = "android"
        params["deviceToken"] = pushToken
        // Country code of the default locale, for example US for en_US.
        params["deviceCountry"] = Locale.getDefault().country
        val context = AppContextHolder.appContext
        // The Android id is read once and kept for later calls
        if (AndroidIdCache.androidId.isNullOrEmpty()) {
            val androidId = try {
                val contentResolver: ContentResolver? = context.contentResolver
                var id = Settings.Secure.getString(contentResolver, "android_id")
                if (TextUtils.isEmpty(id)) {
                    id = Settings.System.getString(contentResolver, "android_id")
                }
                id
            } catch (e: Exception) {
                ""
            }
            AndroidIdCache.androidId = androidId
        }
        params["androidId"] = AndroidIdCache.androidId ?: ""
        params["appIdentifier"] = AppContextHolder.appContext.packageName
        params["appVersion"] = AppContextHolder.appContext.getAppVersionName()
        params["locale"] = Locale.getDefault().toString()
        params["language"] = SessionHelper.language
        params["timezone"] = TimeZone.getDefault().id
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving, for example
        // 3600000 for UTC+1.
        params["utcOffset"] = Calendar.getInstance().get(Calendar.ZONE_OFFSET)
        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["pushNotificationEnable"] = true
        // Missing ids are sent as empty strings here, while the event config above is skipped
        // entirely when either id is missing.
        params["appsflyer_id"] = AppSettings.getString("appsflyer_id", null) ?: ""
        params["firebaseAppInstanceId"] = AppSettings.getString("firebase_instance_id", null) ?: ""
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // The Any? value type lets entries such as deviceId be null when serialized.
        val json = MoshiHolder.getInstance().adapter<Map<String, Any?>>(type).toJson(params)
        // Exceptions from this request are not caught and reach the caller.
        val response = backendApi.registerDevice(json!!.toRequestBody("application/json".toMediaType()))
        // This if-else is the last expression of withContext, so its Resource becomes the return
        // value of registerDevice.
        if (response.code == 0) {
            Resource.Success(Unit)
        } else {
            AppLog.error("Server api returned error. result:$response")
            Resource.Failure(Exception("Server api error: ${response.message}"))
        }
    }

    override suspend fun submitOrder(updateOrder: BackendUpdateOrderRequestParams) = withContext(ioDispatcher) {
        // Unlike registerDevice, this call has no runCatching, so serialization or network
        // exceptions reach the caller.
        val json = MoshiHolder.getInstance().adapter(BackendUpdateOrderRequestParams::class.java).toJson(updateOrder)
        val response = backendApi.createOrder(json!!.toRequestBody("application/json".toMediaType()))
        // Same contract as registerDevice: code 0 gives Success with the response data, and
        // anything else gives Failure with the server message.
        if (response.code == 0) {
            Resource.Success(response.data)
        } else {
            AppLog.error("Server api returned error. result:$response")
            Resource.Failure(Exception("Server api error: ${response.message}"))
        }
    }

    override fun getFavoritesLiveData(): MutableLiveData<Resource<List<Station>>> =
        favoriteListLiveData

    /**
     * The stations LiveData returned here is the nearby stations list.
     */
    override fun getStationsLiveData(): MutableLiveData<Resource<List<Station>>> =
        nearbyStationsLiveData

    override fun getPreload(): MutableLiveData<Resource<Preload>> = preloadLiveData

    fun getCachedFavorites(): List<String> {
        // Null means not yet loaded; an empty list from the store is cached as is and not read
        // again.
        if (cachedFavorites == null)
            cachedFavorites = favoritesStore.getFavoriteIds().toMutableList()
        // cachedFavorites is a mutable var and cannot be smart-cast, so the elvis is needed to
        // return a non-null List.
        return cachedFavorites ?: emptyList()
    }
    // endregion
}

/** The error as a log line: its class and message. */
fun Throwable.toLogLine(): String = toString()
