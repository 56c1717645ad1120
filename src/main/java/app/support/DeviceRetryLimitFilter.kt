/*
 * Gate for device-registration retries; it returns a boxed Boolean to fit Function1, and any kind
 * other than 0 rejects every event.
 */
package app.support

import app.events.DeviceRegistrationEvent

internal class DeviceRetryLimitFilter(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            0 -> {
                event as DeviceRegistrationEvent
                // This is the same limit as RetryLimitFilter: retryCount 5 or more is rejected.
                event.retryCount < 5
            }
            else -> false
        }
    }
}
