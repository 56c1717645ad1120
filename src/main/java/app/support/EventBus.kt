package app.support

import io.reactivex.rxjava3.subjects.PublishSubject

class EventBus {

    private val bus: PublishSubject<Any> by lazy {
        PublishSubject.create()
    }

    /** Emits only the events that are instances of [eventClass], cast to it. */
    fun <T : Any> ofEventType(eventClass: Class<T>) = bus.ofType(eventClass)

    /** Sends the event to everyone listening. */
    fun post(event: Any) {
        bus.onNext(event)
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
