package app.data

import app.common.Resource
import a8.G_2
import a8.y
import app.bootstrap.AppContextHolder
import app.support.ServiceHolder
import app.support.SessionHelper
import app.settings.AppSettings
import app.logging.AppLog
import x5.b_2
import police.scanner.radio.broadcastify.citizen.data.BackendAccount
import police.scanner.radio.broadcastify.citizen.data.BackendRequestParam

suspend fun DefaultScannerRepository.loginBackend(): Resource<BackendAccount> {
    val sessionToken = SessionHelper.sessionId
    AppContextHolder.getAppContext()
    val deviceId = AppSettings.getDeviceId()

    val reqParam = BackendRequestParam(deviceId)
    val pJsonAdapter = ServiceHolder.getInstance().a(BackendRequestParam::class.java, b_2.a, null)
    val reqJson = pJsonAdapter.d(reqParam)!!
    // The request parameter is sent as a JSON body with the application/json media type.
    val reqBody = G_2.a_2.a(reqJson, y.a_2.b("application/json"))

    val resp = backendApi.fetchProviderToken(reqBody)
    // Any nonzero code becomes a failure carrying the server message, and the account is not
    // returned.
    if (resp.code != 0) {
        AppLog.error("Server api returned error. result:$resp")
        return Resource.Failure(Exception("Server api error: ${resp.message}"))
    }

    val result = resp.body as BackendAccount
    SessionHelper.sessionId
    AppContextHolder.getAppContext()
    // The stored device id overwrites whatever device id the response carried.
    result.deviceId = AppSettings.getDeviceId()

    return Resource.Success(result)
}
