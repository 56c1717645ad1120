/*
 * Emits (new value, other value) into a MediatorLiveData once both are non-null, first recording
 * the new value, even null, in a shared ref. For example, if firstRef gets "a" while secondRef
 * holds null, nothing is emitted.
 */
package app.ext

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

class LivePairFunction(
    val firstRef: Ref.ObjectRef<Any?>,
    val secondRef: Ref.ObjectRef<Any?>,
    val liveData: MediatorLiveData<Pair<Any?, Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        firstRef.element = it
        if (it == null) return
        val second = secondRef.element ?: return
        liveData.value = it to second
    }
}
