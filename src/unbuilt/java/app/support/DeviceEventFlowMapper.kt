package app.support

import androidx.core.view.inputmethod.b_2
import app.events.AnalyticsEvent
import app.operators.MapOperator
import app.stream.DurationUtils

internal class DeviceEventFlowMapper : Function1<AnalyticsEvent, Any?> {
    override fun invoke(event: AnalyticsEvent): Any? {
        val delay = DurationUtils.timer(event.retryCount)
        // Kind 0 discards the timer's Long and re-emits this event once the timer fires.
        val wrapped = b_2(ValueOrErrorMapper(event, 0), 2)
        return MapOperator(delay, wrapped)
    }
}
