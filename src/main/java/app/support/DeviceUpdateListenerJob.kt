/*
 * Sends the event's backend uid and push token to the repository's registerDevice on the IO
 * dispatcher. Only a Failure leads to further work: the event is reposted with retryCount one
 * higher, and DeviceEventFlowMapper waits that many seconds. As a result, each failed registration
 * is retried after a delay one second longer than the last. Success is only logged.
 */
package app.support

import app.events.DeviceRegistrationEvent
import logging.AppLog
import app.common.Resource
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeviceUpdateListenerJob(private val event: DeviceRegistrationEvent, private val helper: BackendHelper) {
    suspend fun run() {
        // A missing appsflyer_id falls back to the empty string.
        val adId = AppSettings.getString("appsflyer_id", null) ?: ""
        AppLog.tag("BackendHelper").d("addUpdateBackendDevicesListener adId:$adId")
        // A null or non-Resource result makes the cast throw.
        val response = withContext(Dispatchers.IO) {
            DeviceUpdateRequest(helper, event, adId).fetch()
        } as Resource<*>

        if (response is Resource.Failure) {
            // Uid and token are kept, and only the retry count grows.
            val eventCopy = DeviceRegistrationEvent(event.backendUid, event.pushToken, event.retryCount + 1)
            EventBus.getInstance().post(eventCopy)
        }
        AppLog.tag("BackendHelper").d("addUpdateBackendDevicesListener $response")
    }

    class DeviceUpdateRequest(
        private val helper: BackendHelper,
        private val event: DeviceRegistrationEvent,
        private val adId: String
    ) {
        suspend fun fetch(): Any? {
            val repository = helper.repository.value
            return repository.registerDevice(event.backendUid, event.pushToken)
        }
    }
}
