/*
 * Retrofit endpoint that GETs resolve with the name as a query parameter and returns an
 * IpResponse.
 */
package scanner.net

import police.scanner.radio.broadcastify.citizen.service.IpResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DnsApi {
    @GET("resolve")
    suspend fun resolveName(@Query("name") name: String): IpResponse
}
