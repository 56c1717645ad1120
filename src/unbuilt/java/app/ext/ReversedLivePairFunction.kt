/*
 * Like LivePairFunction, but the incoming value goes second: with secondRef holding 1, invoking
 * with 2 stores 2 and emits (1, 2). A null on either side emits nothing.
 */
package app.ext

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

class ReversedLivePairFunction(
    val firstRef: Ref.ObjectRef<Any?>,
    val secondRef: Ref.ObjectRef<Any?>,
    val liveData: MediatorLiveData<Pair<Any?, Any?>>
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        firstRef.element = value
        if (value == null) return
        val other = secondRef.element ?: return
        liveData.value = other to value
    }
}
