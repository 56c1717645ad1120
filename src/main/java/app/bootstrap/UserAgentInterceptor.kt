/*
 * Adds an X-Scanner-UA device header to every request and normalizes the outcome with
 * NetworkModule helpers. Successful responses get a buffered body, while HTTP errors and caught
 * exceptions become 200 responses with a JSON error body instead of failures.
 */
package app.bootstrap

import okhttp3.Interceptor
import okhttp3.Response

import android.content.Context

class UserAgentInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val taggedRequest = request.newBuilder()
            .apply {
                addHeader("X-Scanner-UA", DeviceInfoBuilder.buildDeviceInfo(context))
            }
            .build()
        try {
            val response = chain.proceed(taggedRequest)
            return if (response.isSuccessful) NetworkModule.parseResponseBody(response) else NetworkModule.wrapHttpError(response)
        } catch (e: Exception) {
            // The catch also covers failures while buffering a successful body in
            // parseResponseBody.
            return NetworkModule.buildErrorResponse(e, taggedRequest)
        }
    }
}
