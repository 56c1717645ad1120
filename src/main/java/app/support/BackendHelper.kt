/*
 * Wires four Rx pipelines to the EventBus and to the uid and push-token subjects, then triggers
 * the first login. Login jobs and device-registration jobs each run as a coroutine on the main
 * thread, while order reports go through OrderUpdateHelper. stop clears the subscriptions but
 * leaves coroutines already launched running. Because clear keeps the CompositeDisposable usable,
 * start can be called again afterwards.
 */
package app.support

import app.data.StationRepository
import app.events.DeviceRegistrationEvent
import app.events.BackoffEvent
import app.events.OrderUpdateEvent
import app.ui.theme.DeepLinkHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The backend sync of this install, joined to its events on the [EventBus]: the login (retried
 * with its backoff), the registration of the device with its push token once both the uid and the
 * token are known (up to five tries), and the order reports (up to five tries).
 */
class BackendHelper(val repository: Lazy<StationRepository>) {

    /** Publishes the uid of each backend login. */
    class UidPublisher {
        val loggedIn: BehaviorSubject<Boolean> = BehaviorSubject.create()
        val uid: BehaviorSubject<String> = BehaviorSubject.create()

        /**
         * loggedIn is emitted before uid. On the first login the combined stream therefore still
         * waits for the uid, and on later logins distinctUntilChanged drops the repeated true, so
         * only the new uid produces a pairing.
         */
        fun publish(uid: String) {
            loggedIn.onNext(true)
            this.uid.onNext(uid)
        }
    }

    val uidPublisher = UidPublisher()

    /** The messaging service's push token, once it has come. */
    val pushToken: BehaviorSubject<String> = BehaviorSubject.create()

    /** Failed logins so far: each lengthens the wait before the next one. */
    val loginRetryCount = AtomicLong()

    private val orderUpdateHelper = OrderUpdateHelper(this)
    private val subscriptions = CompositeDisposable()

    /** Joins the pipelines to the bus, then logs in. */
    fun start() {
        val bus = EventBus.getInstance()
        // combineLatest emits nothing until loggedIn, uid and pushToken each have a value, then
        // emits again whenever any of them changes. BehaviorSubject replays its latest value, so a
        // token that arrived before start is still paired.
        subscriptions.addAll(
            bus.ofEventType(BackoffEvent::class.java)
                .flatMap(DelayFromSecondsMapper()::invoke)
                .subscribe({ onMain { BackendLoginListenerJob(this).run() } }, LoginErrorLogger::invoke),
            Observable.combineLatest(
                uidPublisher.loggedIn.distinctUntilChanged(), uidPublisher.uid, pushToken, BackendTokenPairer()::invoke
            ).subscribe(DeepLinkHandler(1)::invoke),
            bus.ofEventType(DeviceRegistrationEvent::class.java)
                .filter { DeviceRetryLimitFilter(0)(it) as Boolean }
                .flatMap(DeviceEventFlowMapper()::invoke)
                .subscribe({ onMain { DeviceUpdateListenerJob(it, this).run() } }, DeviceErrorLogger::invoke),
            bus.ofEventType(OrderUpdateEvent::class.java)
                .filter(RetryLimitFilter()::invoke)
                .flatMap(OrderEventFlowMapper()::invoke)
                .subscribe({ app.scanner.glue.AllItemsLambda(1, orderUpdateHelper)(it) }, OrderErrorLogger::invoke),
        )
        // Posted only after the subscriptions exist, so the login pipeline is already listening
        // when this first event arrives.
        bus.post(BackoffEvent(0))
    }

    /** Leaves the bus, which outlives the app only where one process runs apps in turn (Robolectric). */
    fun stop() = subscriptions.clear()

    /**
     * GlobalScope ties the job to no lifecycle, so it is not cancelled by stop.
     */
    private fun onMain(job: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { job() }
    }
}
