package app.support

import app.adapters.FunctionAdapter
import app.events.OrderUpdateEvent
import app.operators.MapOperator
import app.stream.DurationUtils

internal class OrderEventFlowMapper : Function1<OrderUpdateEvent, Any?> {
    override fun invoke(event: OrderUpdateEvent): Any? {
        // The timer is built from retryCount, so the wait depends on how often this order was
        // retried.
        val delay = DurationUtils.timer(event.retryCount)
        val wrapped = androidx.navigation.internal.g(event, 1)
        val mapper = FunctionAdapter(wrapped, 3)
        return MapOperator(delay, mapper)
    }
}
