/*
 * Logs this device in to the backend. The stored device id is wrapped in a BackendRequestParam,
 * serialized to JSON with the shared Moshi instance and posted through
 * backendApi.fetchProviderToken. The response body is returned as a BackendAccount inside a
 * Resource.
 */
package app.data

import app.common.Resource
import app.support.MoshiHolder
import app.settings.AppSettings
import logging.AppLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import police.scanner.radio.broadcastify.citizen.data.BackendAccount
import police.scanner.radio.broadcastify.citizen.data.BackendRequestParam

suspend fun DefaultScannerRepository.loginBackend(): Resource<BackendAccount> {
    val deviceId = AppSettings.getDeviceId()

    val reqParam = BackendRequestParam(deviceId)
    // Moshi is asked for an adapter with no qualifier annotations and a null field name.
    val paramAdapter = MoshiHolder.getInstance().adapter<BackendRequestParam>(BackendRequestParam::class.java, emptySet(), null)
    val reqJson = paramAdapter.toJson(reqParam)!!
    val reqBody = reqJson.toRequestBody("application/json".toMediaType())

    val resp = backendApi.fetchProviderToken(reqBody)
    // Any nonzero code ends the login with a Failure that carries the server message.
    if (resp.code != 0) {
        AppLog.error("Server api returned error. result:$resp")
        return Resource.Failure(Exception("Server api error: ${resp.message}"))
    }

    val result = resp.body as BackendAccount
    // The account is stamped with the device id read from settings before it is returned.
    result.deviceId = AppSettings.getDeviceId()

    return Resource.Success(result)
}
