/*
 * Declares Retrofit suspend endpoints for loading feeds, first-open data and preload data, and for
 * syncing the device. Results are wrapped in ScannerResponse, except for the two device/sync
 * calls.
 */
package scanner.net

import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse
import police.scanner.radio.broadcastify.citizen.data.Preload
import police.scanner.radio.broadcastify.citizen.data.StationResponse
import police.scanner.radio.broadcastify.citizen.service.ScannerEmptyResponse
import police.scanner.radio.broadcastify.citizen.service.ScannerResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ScannerApi {
    /**
     * fetchFeeds defaults to 20 results of type basic. searchFeeds and fetchFeedsByOptions have no
     * defaults, so callers must pass limit.
     */
    @GET("feeds")
    suspend fun fetchFeeds(
        @Query("feed_ids") ids: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int = 20,
        @Query("type") type: String = "basic"
    ) : ScannerResponse<StationResponse>

    @GET("feeds")
    suspend fun searchFeeds(
        @Query("query") query: String,
        @Query("skip") skip: Int, // Offset
        @Query("limit") limit: Int // Limit
    ) : ScannerResponse<StationResponse>

    /**
     * Every entry of options becomes its own query parameter, sent alongside skip and limit.
     */
    @GET("feeds")
    suspend fun fetchFeedsByOptions(
        @QueryMap options: Map<String, String>,
        @Query("skip") skip: Int, // Offset
        @Query("limit") limit: Int // Limit
    ) : ScannerResponse<StationResponse>

    @GET("device/first_open")
    suspend fun fetchFirstOpen() : ScannerResponse<FirstOpenResponse>

    /**
     * sendDeviceSync and syncDevice both POST to device/sync. This one parses the body as
     * ScannerEmptyResponse.
     */
    @POST("device/sync")
    suspend fun sendDeviceSync(@Body body: MutableMap<String, Any>) : ScannerEmptyResponse

    @GET("preload_data")
    suspend fun fetchPreload(): ScannerResponse<Preload>

    /**
     * Returning a raw Response<Unit> lets the caller read the HTTP status without parsing the
     * body.
     */
    @POST("device/sync")
    suspend fun syncDevice(@Body body: MutableMap<String, Any>): Response<Unit>
}
