package app.data

import app.settings.AppSettings
import app.common.Resource
import app.bootstrap.AppContextHolder
import app.ext.getAppVersionName
import app.support.AndroidIdCache
import app.support.ServiceHolder
import app.support.SessionHelper
import androidx.lifecycle.MutableLiveData
import app.logging.AppLog
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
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
import scanner.net.PushType
import scanner.net.ScannerApi

/**
 * Station lists come from the loaded preload. Each fetch posts Loading, then Success or Failure,
 * on its own LiveData. Errors are caught and posted, not thrown, except in the push and backend
 * calls.
 */
class DefaultScannerRepository(
    private val scannerApi: ScannerApi,
    private val backendApi: AuthApi,
    private val favoritesRepository: FavoritesStore,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : StationRepository {
    // region Variables
    private var cachedFavorites: MutableList<String>? = null
    /**
     * postValue is used throughout because these run on the IO dispatcher, and setValue must be
     * called on the main thread.
     */
    private val stationsLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    private val favoriteStationsLiveData: MutableLiveData<Resource<List<Station>>> =
        MutableLiveData()
    private val recentStationsLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    private val nearbyStationsLiveData: MutableLiveData<Resource<List<Station>>> = MutableLiveData()
    private val preloadLiveData: MutableLiveData<Resource<Preload>> = MutableLiveData()
    // endregion

    // region Methods
    override suspend fun fetchAlerts() {
        withContext(ioDispatcher) {
            stationsLiveData.postValue(Resource.Loading())
            try {
                val finalStationList = preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator(),
                )
                stationsLiveData.postValue(
                    Resource.Success(
                        finalStationList
                    )
                )
            } catch (error: Throwable) {
                stationsLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to parse preload data. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchFavorites() {
        withContext(ioDispatcher) {
            try {
                // The cache holds this same list object, so later adds and removes through the
                // cache show up here too.
                val freeFavoritesList = favoritesRepository.getFavoriteIds().toMutableList()
                cachedFavorites = freeFavoritesList

                AppLog.debug("[FavoritesRepository] dbFavorites: ${freeFavoritesList.size}")

                // Free builds resolve favorites against the preload. Other builds post stub
                // stations built from the ids alone, without needing the preload.
                if (BuildConfig.FREE) {
                    favoriteStationsLiveData.postValue(
                        Resource.Loading()
                    )

                    val favoritesMap: MutableMap<String, Station> = mutableMapOf()
                    val oldFavorites: MutableList<String> = mutableListOf()

                    val finalStationList = preloadLiveData.loadStations(
                        ResourceState.SUCCESS,
                        PairSecondLongComparator()
                    )

                    // The sort only decides which station wins when two share a feedId, because a
                    // later entry overwrites an earlier one in the map. The posted order follows
                    // the stored favorite order, not this sort.
                    val preloadFavoritesList = finalStationList.sortedWith(FavoriteComparator())
                    preloadFavoritesList.forEach {
                        favoritesMap[it.feedId] = it
                    }
                    // Favorites that are no longer part of the preload are left out
                    freeFavoritesList.forEach { uId ->
                        if (favoritesMap[uId] == null) {
                            oldFavorites.add(uId)
                        }
                    }
                    // The filter leaves only ids present in the map, so the error branch in the
                    // map below is never reached.
                    freeFavoritesList
                        .filter { it !in oldFavorites }
                        .map { favoritesMap[it] ?: error("Station 0:0 not found. ") }.let {
                            favoriteStationsLiveData.postValue(Resource.Success(it))
                        }
                } else {
                    favoriteStationsLiveData.postValue(
                        Resource.Success(
                            freeFavoritesList
                                .map {
                                    Station.stub(it)
                                }
                        )
                    )
                }
            } catch (error: Throwable) {
                favoriteStationsLiveData.postValue(Resource.Failure(error))
                AppLog.error("[FavoritesRepository] Failed to load favorite list. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchFeeds(feedsLiveData: MutableLiveData<Resource<List<Station>>>) {
        withContext(ioDispatcher) {
            feedsLiveData.postValue(Resource.Loading())
            try {
                val finalStationList = preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator()
                )
                feedsLiveData.postValue(Resource.Success(finalStationList))
            } catch (error: Throwable) {
                feedsLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to parse preload data. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchNearby(gps: Coordinates) {
        withContext(ioDispatcher) {
            nearbyStationsLiveData.postValue(Resource.Loading())
            try {
                val finalStationList = preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    NearbyComparator(gps)
                )
                nearbyStationsLiveData.postValue(
                    Resource.Success(
                        finalStationList
                    )
                )
            } catch (error: Throwable) {
                nearbyStationsLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to parse preload data. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchPopular() {
        withContext(ioDispatcher) {
            recentStationsLiveData.postValue(Resource.Loading())
            try {
                val finalStationList = preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator(),
                ).sortedBy {
                    it.order
                }
                recentStationsLiveData.postValue(
                    Resource.Success(
                        finalStationList
                    )
                )
            } catch (error: Throwable) {
                recentStationsLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to parse preload data. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchPreload() {
        withContext(ioDispatcher) {
            preloadLiveData.postValue(Resource.Loading())
            try {
                val scannerResponse = scannerApi.getPreloadSync()

                // Only code 0 counts as success. The data is saved before Success is posted, so
                // observers reacting to it find it already stored.
                if (scannerResponse.code == 0) {
                    scannerResponse.data.saveToDb()
                    preloadLiveData.postValue(Resource.Success(scannerResponse.data))
                } else {
                    // A nonzero code is not thrown, so the catch below handles only transport and
                    // parsing errors.
                    preloadLiveData.postValue(Resource.Failure(Exception("Server api error: ${scannerResponse.message}")))
                    AppLog.error("[PreloadRepository] Failed to load preload data, code: ${scannerResponse.code}")
                }
            } catch (error: Throwable) {
                preloadLiveData.postValue(Resource.Failure(error))
                AppLog.error("[PreloadRepository] Failed to load preload data. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun fetchStationDetails(feedId: String): MutableLiveData<Resource<Station>> {
        val stationRequest = MutableLiveData<Resource<Station>>()
        // postValue hands off to the main thread, so the returned LiveData may get its value after
        // this method returns. Observers still receive the latest value.
        withContext(ioDispatcher) {
            stationRequest.postValue(Resource.Loading())
            try {
                preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator()
                ).first { it.feedId == feedId }.also {
                    stationRequest.postValue(Resource.Success(it))
                }
            } catch (error: Throwable) {
                stationRequest.postValue(Resource.Failure(error))
                AppLog.error("[NearbyRepository] Failed to load details. ${error.formatOrEmpty()}")
            }
        }
        return stationRequest
    }

    override suspend fun isFavorite(feedId: String): Boolean {
        var favorite = false
        withContext(ioDispatcher) {
            // The first call loads the cache from the store; later calls read memory only.
            favorite = getCachedFavorites().contains(feedId)
        }
        return favorite
    }

    override suspend fun loginBackend() = withContext(ioDispatcher) {
        val favoriteFeedIds = AppSettings.getFavorites()
        AppLog.error("loginBackend $favoriteFeedIds")
        scannerApi.createUser(favoriteFeedIds)
    }

    override suspend fun removeFromFavorites(station: Station) {
        withContext(ioDispatcher) {
            AppLog.trace("removeFromFavorites() ${station.feedId}")
            // The store is touched only for an id present in the cache. An unknown id is a no-op.
            if (getCachedFavorites().contains(station.feedId)) {
                cachedFavorites?.remove(station.feedId)
                favoritesRepository.removeFromFavorites(station.feedId)
            }
        }
    }

    override suspend fun saveToFavorites(station: Station): Boolean = withContext(ioDispatcher) {
        AppLog.trace("saveToFavorites() ${station.feedId}")
        // Returns true only when the id was newly added. A duplicate returns false without writing
        // to the store.
        if (!getCachedFavorites().contains(station.feedId)) {
            cachedFavorites?.add(station.feedId)
            favoritesRepository.insertToFavorites(station.feedId)
            true
        } else {
            false
        }
    }

    override suspend fun search(
        query: String,
        stationsSearchLiveData: MutableLiveData<Resource<List<Station>>>
    ) {
        withContext(ioDispatcher) {
            stationsSearchLiveData.postValue(Resource.Loading())
            try {
                preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator()
                ).filter {
                    // A blank query keeps every station. Otherwise a case-insensitive substring
                    // match on the title is used.
                    query.isBlank() || it.title.contains(query, ignoreCase = true)
                }.let {
                    stationsSearchLiveData.postValue(Resource.Success(it))
                }
            } catch (error: Throwable) {
                stationsSearchLiveData.postValue(Resource.Failure(error))
                AppLog.error("[StationsRepository] Failed to search stations. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun searchFiltered(
        coId: Int,
        stationTypeId: Int?,
        categoryId: Int?,
        genreId: Int?,
        enabled: Boolean?,
        stationsSearchLiveData: MutableLiveData<Resource<List<Station>>>
    ) {
        withContext(ioDispatcher) {
            stationsSearchLiveData.postValue(Resource.Loading())
            try {
                preloadLiveData.loadStations(
                    ResourceState.SUCCESS,
                    PairSecondLongComparator()
                ).filter {
                    // Exact equality, so a station is kept only when active matches enabled.
                    it.active == enabled
                }.let {
                    stationsSearchLiveData.postValue(Resource.Success(it))
                }

            } catch (error: Throwable) {
                stationsSearchLiveData.postValue(Resource.Failure(error))
                AppLog.error("[StationsRepository] Failed to search stations. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun syncFavorites() {
        withContext(ioDispatcher) {
            try {
                // On failure the previous cache, or null, is kept. It is not cleared.
                cachedFavorites = favoritesRepository.getFavoriteIds().toMutableList()
            } catch (error: Throwable) {
                AppLog.error("[FavoritesRepository] Failed to sync favorite list. ${error.formatOrEmpty()}")
            }
        }
    }

    override suspend fun syncPushType(pushType: PushType) {
        withContext(ioDispatcher) {
            // Stored before the request, so the local setting changes even if the server call
            // fails.
            AppSettings.setString("push_type", pushType.type)
            val params = mutableMapOf<String, Any>(
                "device_type" to "android",
                "device_id" to requireNotNull(AppSettings.getDeviceId()),
                "device_token" to requireNotNull(AppSettings.getString("push_token", "")),
                "push_alert_level" to requireNotNull(pushType.type)
            )
            // Nearby alerts also carry the alert radius and the last known position
            if (pushType == PushType.NEARBY) {
                // The default radius is 25 when none has been saved.
                params["push_nearby_dist"] = AppSettings.getLong("alert_distance", 25L)
                val location = AppSettings.getLocation()
                if (location != null) {
                    // gps is sent only when a location is known. Without one, the nearby request
                    // carries just the distance.
                    params["gps"] = mapOf("lat" to location.latitude, "lon" to location.longitude)
                }
            }
            val response = scannerApi.syncPushType(params)
            if (response.isSuccessful) {
                AppLog.debug("Sync push type done.")
                // The sync time is recorded only on a successful response, so a failed sync leaves
                // the previous timestamp.
                AppSettings.setLong("last_push_token_sync", System.currentTimeMillis())
            } else {
                AppLog.error("[syncToken] Server api returned error. $response")
            }
        }
    }

    override suspend fun updateBackendDevices(uid: String, deviceToken: String) = withContext(ioDispatcher) {
        val firebaseInstanceId = AppSettings.getString("firebase_instance_id", null)
        val appsflyerId = AppSettings.getString("appsflyer_id", null)
        // The event config is sent first; its failure does not stop the device update
        if (firebaseInstanceId != null && appsflyerId != null) {
            runCatching {
                val eventParams = HashMap<String, Any>()
                eventParams["firebaseAppInstanceId"] = firebaseInstanceId
                eventParams["appsflyer_id"] = appsflyerId
                val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                val json = ServiceHolder.getMoshi().adapter<Map<String, Any>>(type).toJson(eventParams)
                val result = backendApi.updateEventConfig(json!!.toRequestBody("application/json".toMediaType()))
                AppLog.error("updateEventConfig. result:$result")
            }
        }
        val params = HashMap<String, Any?>()
        params["uid"] = uid
        params["pushType"] = "FCM"
        params["deviceId"] = AppSettings.getDeviceId()
        params["deviceType"] = "android"
        params["deviceToken"] = deviceToken
        params["deviceCountry"] = Locale.getDefault().country
        val context = AppContextHolder.getContext()
        // The Android id is read once and kept for later calls
        if (AndroidIdCache.androidId.isNullOrEmpty()) {
            val androidId = try {
                val contentResolver: ContentResolver? = context?.contentResolver
                // The Secure value is tried first; System is only a fallback when Secure returns
                // null or empty.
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
        params["appIdentifier"] = AppContextHolder.getContext().packageName
        params["appVersion"] = getAppVersionName(AppContextHolder.getContext())
        params["locale"] = Locale.getDefault().toString()
        params["language"] = SessionHelper.getLanguage()
        params["timezone"] = TimeZone.getDefault().id
        // ZONE_OFFSET is the raw offset in milliseconds and excludes daylight saving. For example,
        // UTC+05:30 gives 19800000.
        params["utcOffset"] = Calendar.getInstance().get(Calendar.ZONE_OFFSET)
        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["pushNotificationEnable"] = true
        // Re-read here and sent as an empty string when absent, unlike the event config, which is
        // skipped when either id is missing.
        params["appsflyer_id"] = AppSettings.getString("appsflyer_id", null) ?: ""
        params["firebaseAppInstanceId"] = AppSettings.getString("firebase_instance_id", null) ?: ""
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val json = ServiceHolder.getMoshi().adapter<Map<String, Any?>>(type).toJson(params)
        val response = backendApi.updateDevices(json!!.toRequestBody("application/json".toMediaType()))
        // Only code 0 is Success. Network and serialization exceptions are not caught here and
        // propagate to the caller.
        if (response.code == 0) {
            Resource.Success(Unit)
        } else {
            AppLog.error("Server api returned error. result:$response")
            Resource.Failure(Exception("Server api error: ${response.message}"))
        }
    }

    override suspend fun updateBackendOrder(params: BackendUpdateOrderRequestParams) = withContext(ioDispatcher) {
        val json = ServiceHolder.getMoshi().adapter(BackendUpdateOrderRequestParams::class.java).toJson(params)
        val response = backendApi.updateOrder(json!!.toRequestBody("application/json".toMediaType()))
        // Same contract as updateBackendDevices: code 0 gives Success with the response data, and
        // anything else gives Failure with the server message.
        if (response.code == 0) {
            Resource.Success(response.data)
        } else {
            AppLog.error("Server api returned error. result:$response")
            Resource.Failure(Exception("Server api error: ${response.message}"))
        }
    }

    override fun getRecentStationsLiveData(): MutableLiveData<Resource<List<Station>>> =
        recentStationsLiveData

    override fun getPreloadLiveData(): MutableLiveData<Resource<Preload>> =
        preloadLiveData

    /**
     * Loads the ids from the store at most once per null cache. The returned list is the cache
     * itself, not a copy.
     */
    private fun getCachedFavorites(): List<String> {
        if (cachedFavorites == null)
            cachedFavorites = favoritesRepository.getFavoriteIds().toMutableList()
        return cachedFavorites ?: emptyList()
    }
    // endregion
}
