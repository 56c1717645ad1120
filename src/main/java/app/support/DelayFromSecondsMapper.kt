/*
 * Turns a BackoffEvent into an Observable that emits a single 0L after delaySeconds seconds, so 3
 * waits three seconds.
 */
package app.support

import app.events.BackoffEvent
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

internal class DelayFromSecondsMapper : Function1<BackoffEvent, Observable<Long>> {
    override fun invoke(event: BackoffEvent): Observable<Long> {
        return Observable.timer(event.delaySeconds, TimeUnit.SECONDS)
    }
}
