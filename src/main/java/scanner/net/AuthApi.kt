/*
 * Declares Retrofit suspend endpoints that each POST a body the caller has already built. They
 * fetch a provider token as a BackendAccount, register a device, create an Android order as a
 * BackendOrderResult, and post event config. Two calls return ScannerEmptyResponse, so they expose
 * no payload.
 */
package scanner.net

import okhttp3.RequestBody
import police.scanner.radio.broadcastify.citizen.data.BackendAccount
import police.scanner.radio.broadcastify.citizen.data.BackendOrderResult
import police.scanner.radio.broadcastify.citizen.service.ScannerEmptyResponse
import police.scanner.radio.broadcastify.citizen.service.ScannerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    @POST("auth/api/v1/tokens/provider/secret")
    suspend fun fetchProviderToken(@Body body: RequestBody): ScannerResponse<BackendAccount>

    @POST("device/api/v1/devices")
    suspend fun registerDevice(@Body body: RequestBody): ScannerEmptyResponse

    @POST("order/api/v1/orders/android")
    suspend fun createOrder(@Body body: RequestBody): ScannerResponse<BackendOrderResult>

    @POST("auth/api/v1/event-config")
    suspend fun postEventConfig(@Body body: RequestBody): ScannerEmptyResponse
}
