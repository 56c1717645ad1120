package select

import J6.U0_2
import J6.h_2
import J6.i_2
import O6.v_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Keeps the registration state of a select: registered clauses are collected in a list
 * until the select is completed or cancelled.
 */
class SelectionStateMachine<R> : h_2, Selector<R>, U0_2 {

    inner class InternalNotify

    @Volatile
    private var `state$volatile`: Any? = null

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<SelectionStateMachine<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                SelectionStateMachine::class.java, Any::class.java, "state\$volatile"
            )
    }

    /**
     * Moves any state except completed to cancelled; if another thread changes the state between
     * the read and the CAS, the loop retries.
     */
    override fun b(cause: Throwable?) {
        while (true) { // lock-free loop on state
            val curState = stateUpdater.get(this)
            if (curState === SelectStates.stateCompleted) return // already complete -- do nothing
            if (stateUpdater.compareAndSet(this, curState, SelectStates.stateCancelled)) return
        }
    }

    override fun a(segment: v_2<*>, index: Int) {
    }

    /**
     * Returns the ordinal of the matching [SelectResult]:
     * 0 when this call selects, 1 to register again, 2 when cancelled, 3 when already selected.
     */
    fun updateState(token: Any?): Int {
        // Each pass reads the state once and publishes a new value only through compareAndSet, so
        // a concurrent change just causes another pass.
        while (true) { // lock-free loop on state
            val curState = stateUpdater.get(this)
            when {
                curState is i_2 -> {
                    // A waiting select is taken by this token and resumed.
                    if (stateUpdater.compareAndSet(this, curState, InternalNotify())) {
                        (curState as Continuation<Unit>).resume(Unit)
                        return 0
                    }
                }
                curState == SelectStates.stateCompleted -> return 3
                curState is SelectionStateMachine<*>.InternalNotify -> return 3
                curState == SelectStates.stateCancelled -> return 2
                curState == SelectStates.stateReg -> {
                    // The first registered token replaces the marker with a one-element list.
                    val update = listOf(token)
                    if (stateUpdater.compareAndSet(this, curState, update))
                        return 1
                }
                curState is List<*> -> {
                    // List plus builds a new list, so a list already published in the state is
                    // never modified.
                    val update = curState + token
                    if (stateUpdater.compareAndSet(this, curState, update))
                        return 1
                }
                else -> error("Unexpected state: $curState")
            }
        }
    }

    override fun trySelect(idempotent: Any, select: Any?): Boolean {
        return updateState(idempotent) == 0
    }
}
