/*
 * Delivers each value set on it at most once to each observer added through observe. It does this
 * by wrapping that observer with a pending flag that setValue raises and delivery clears.
 */
package police.scanner.radio.broadcastify.citizen.ext

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData whose every value reaches each observer once: a value already seen is not delivered
 * again when the observer comes back.
 */
class LiveEvent<T> : MediatorLiveData<T>() {
    private val wrappers = mutableListOf<PendingObserver>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserver(observer)
        // An observer added after a value was set starts with pending false, so it never sees that
        // value.
        wrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Either the wrapper or the observer it wraps may be passed; one call removes only the
        // first match, so an observer added twice needs two calls.
        val wrapper = wrappers.firstOrNull { it === observer || it.observer === observer }
            ?: return super.removeObserver(observer)
        wrappers.remove(wrapper)
        super.removeObserver(wrapper)
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flags go up before dispatch, since super.setValue calls the active observers at
        // once.
        wrappers.forEach { it.pending = true }
        super.setValue(value)
    }

    private inner class PendingObserver(val observer: Observer<in T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            // LiveData replays the latest value when an owner becomes active again; pending is
            // already false by then, so the replay is dropped.
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
