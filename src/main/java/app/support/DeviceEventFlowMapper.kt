/*
 * Delays a DeviceRegistrationEvent by retryCount seconds, then passes the single timer tick
 * through TimerToEventMapper and casts the result back to DeviceRegistrationEvent. For example,
 * retryCount 2 waits two seconds.
 */
package app.support

import app.events.DeviceRegistrationEvent
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

internal class DeviceEventFlowMapper : Function1<DeviceRegistrationEvent, Observable<DeviceRegistrationEvent>> {
    override fun invoke(event: DeviceRegistrationEvent): Observable<DeviceRegistrationEvent> {
        val delay = Observable.timer(event.retryCount.toLong(), TimeUnit.SECONDS)
        val wrapped = TimerToEventMapper(event, 0)
        return delay.map { wrapped(it) as DeviceRegistrationEvent }
    }
}
