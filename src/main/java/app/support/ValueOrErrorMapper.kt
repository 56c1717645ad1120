package app.support

import app.events.AnalyticsEvent

internal class ValueOrErrorMapper(val payload: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kind 0 requires a Long value and returns the payload; other kinds give null.
        return when (kind) {
            0 -> {
                val event = this.payload as AnalyticsEvent
                value as Long
                event
            }
            else -> null
        }
    }
}
