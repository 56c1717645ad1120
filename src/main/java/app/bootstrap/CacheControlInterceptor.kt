/*
 * Rewrites the Cache-Control header of any response that comes back without one, based on current
 * connectivity. Online responses get a max-age of 300 seconds. Offline ones allow stale cached use
 * for up to 2419200 seconds (28 days). Responses that already carry the header are rebuilt but
 * unchanged, and any exception from the chain becomes NetworkModule.buildErrorResponse for the
 * original request.
 */
package app.bootstrap

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()
            val response = chain.proceed(request)
            if (response.headers.names().contains("Cache-Control")) {
                response.newBuilder().build()
            } else {
                // Without a server Cache-Control: short max-age when online, stale cache allowed when offline
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo
                // A missing ConnectivityManager and having no active network both count as
                // offline, so either case takes the max-stale branch.
                val isNetworkAvailable = networkInfo != null && networkInfo.isConnected
                if (isNetworkAvailable) {
                    val builder = response.newBuilder()
                    val maxAge = "public, max-age=300"
                    builder.header("Cache-Control", maxAge)
                    builder.build()
                } else {
                    val builder = response.newBuilder()
                    val maxStale = "public, only-if-cached, max-stale=2419200"
                    builder.header("Cache-Control", maxStale)
                    builder.build()
                }
            }
        } catch (e: Exception) {
            NetworkModule.buildErrorResponse(e, chain.request())
        }
    }
}
