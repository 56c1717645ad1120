/*
 * Observer that forwards each LiveData change to an EventCallback. It equals any observer exposing
 * the same callback as its function delegate, so two wrappers of one callback count as one
 * observer, and the hash code matches.
 */
package app.ext

import androidx.lifecycle.Observer
import app.bootstrap.EventCallback
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver(val callback: EventCallback) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

    override fun hashCode(): Int = callback.hashCode()
}
