/*
 * Each call runs one OrderUpdateListenerJob to completion; because the call suspends, it must be
 * made from a coroutine.
 */
package app.support

import app.events.OrderUpdateEvent

/** Reports each order that the order pipeline lets through, with the backend helper's repository. */
class OrderUpdateHelper(private val helper: BackendHelper) {
    suspend fun onOrderUpdateEvent(event: OrderUpdateEvent) = OrderUpdateListenerJob(event, helper).run()
}
