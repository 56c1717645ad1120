/*
 * Coroutine that completes by resuming a wrapped delegate continuation with its final state. It
 * reports that delegate as its caller frame for stack traces.
 */
package coroutines.internal

import coroutines.AbstractCoroutine
import coroutines.toResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * A coroutine that can be resumed. Extends [AbstractCoroutine] implementation.
 */
internal open class ResumableCoroutine<in T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : AbstractCoroutine<T>(context, true), CoroutineStackFrame {
    final override fun P(): Boolean = true

    /**
     * This is null whenever the delegate is not a CoroutineStackFrame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    open fun onCancellation() {}

    /**
     * Resumes the delegate through its interceptor, in cancellable mode.
     */
    override fun r(state: Any?) {
        resumeCancellableWith(toResult(state), delegate.intercepted())
    }

    /**
     * Resumes the delegate directly, on the current thread, without going through its interceptor.
     */
    override fun t(state: Any?) {
        delegate.resumeWith(toResult(state))
    }
}
