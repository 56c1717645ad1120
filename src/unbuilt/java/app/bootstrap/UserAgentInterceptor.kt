package app.bootstrap

import a8.H_2
import a8.x_2

import android.content.Context

import f8.g

class UserAgentInterceptor(val context: Context) : x_2 {
    override fun intercept(chain: x_2.a_2): H_2 {
        // The cast throws if the chain is not of type g.
        val request = (chain as g).f
        val fResult = request.b()
            .apply {
                // Rebuilt on every request from current device info.
                a("X-Scanner-UA", DeviceInfoBuilder.buildDeviceInfo(context))
            }
            .b()
        // Exceptions from the call or the body parsing become a synthetic -1 response instead of
        // propagating.
        try {
            val response = chain.a(fResult)
            return if (response.h()) NetworkModule.parseResponseBody(response) else NetworkModule.wrapHttpError(response)
        } catch (e: Exception) {
            return NetworkModule.buildErrorResponse(e, fResult)
        }
    }
}
