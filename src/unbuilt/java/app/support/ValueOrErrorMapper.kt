package app.support

import app.events.AnalyticsEvent
import com.inmobi.media.nf

internal class ValueOrErrorMapper(val payload: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kind 0 requires a Long value and returns the payload; other kinds require a Throwable.
        return when (kind) {
            0 -> {
                val event = this.payload as AnalyticsEvent
                value as Long
                event
            }
            else -> {
                nf.a(this.payload as nf, value as Throwable)
            }
        }
    }
}
