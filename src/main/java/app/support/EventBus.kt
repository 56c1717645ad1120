package app.support

class EventBus {

    private val bus: k6.b_2<Any> by lazy {
        k6.b_2()
    }

    /** Emits only the events that are instances of [eventClass], cast to it. */
    fun <T> ofEventType(eventClass: Class<T>) =
        b6.k_2(b6.e_2(bus, V5.a_2.d(eventClass)), V5.a_2.c_2(eventClass))

    /** Sends the event to everyone listening. */
    fun post(event: Any) {
        bus.c(event)
    }

    companion object {

        /**
         * One bus per process, created on the first getInstance call.
         */
        private val sharedInstance: Lazy<EventBus> = lazy {
            EventBus()
        }

        @JvmStatic
        fun getInstance() = sharedInstance.value
    }
}
