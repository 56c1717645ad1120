/*
 * Lets a timer inside a flatMap re-emit the DeviceRegistrationEvent it was built with once its
 * Long tick arrives; the payload is cast before the tick is.
 */
package app.support

import app.events.DeviceRegistrationEvent

internal class TimerToEventMapper(val payload: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kind 0 requires a Long value and returns the payload; other kinds give null.
        return when (kind) {
            0 -> {
                val event = this.payload as DeviceRegistrationEvent
                value as Long
                event
            }
            else -> null
        }
    }
}
