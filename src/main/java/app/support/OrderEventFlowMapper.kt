/*
 * Re-emits the same OrderUpdateEvent once after retryCount seconds. A first submission with
 * retryCount 0 has no delay, and the fourth retry waits four seconds.
 */
package app.support

import app.events.OrderUpdateEvent
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

internal class OrderEventFlowMapper : Function1<OrderUpdateEvent, Observable<OrderUpdateEvent>> {
    override fun invoke(event: OrderUpdateEvent): Observable<OrderUpdateEvent> {
        val delay = Observable.timer(event.retryCount.toLong(), TimeUnit.SECONDS)
        return delay.map { event }
    }
}
