/*
 * Lets an OrderUpdateEvent through only while retryCount is below 5, so counts 0 to 4 pass.
 */
package app.support

import app.events.OrderUpdateEvent

internal class RetryLimitFilter : Function1<OrderUpdateEvent, Boolean> {
    override fun invoke(event: OrderUpdateEvent): Boolean {
        return event.retryCount < 5
    }
}
