package app.support

import app.events.BackoffEvent
import app.stream.DurationUtils

internal class DelayFromSecondsMapper : Function1<BackoffEvent, Any?> {
    override fun invoke(event: BackoffEvent): Any? {
        // Each backoff event becomes a timer built from its delaySeconds value.
        return DurationUtils.timer(event.delaySeconds)
    }
}
