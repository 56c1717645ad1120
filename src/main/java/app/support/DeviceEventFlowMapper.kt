package app.support

import app.events.AnalyticsEvent
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

internal class DeviceEventFlowMapper : Function1<AnalyticsEvent, Observable<AnalyticsEvent>> {
    override fun invoke(event: AnalyticsEvent): Observable<AnalyticsEvent> {
        val delay = Observable.timer(event.retryCount.toLong(), TimeUnit.SECONDS)
        // Kind 0 discards the timer's Long and re-emits this event once the timer fires.
        val wrapped = ValueOrErrorMapper(event, 0)
        return delay.map { wrapped(it) as AnalyticsEvent }
    }
}
