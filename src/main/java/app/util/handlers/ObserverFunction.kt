package app.util.handlers

import androidx.lifecycle.MediatorLiveData
import java.io.Serializable
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel

class ObserverFunction(
    val first: Serializable,
    val second: Any?,
    val third: Any?,
    val model: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 0 stores the Boolean and recomputes the result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val latLng = first as Ref.ObjectRef<Boolean?>
                val latLng1 = second as Ref.ObjectRef<*>
                val latLng2 = third as Ref.ObjectRef<*>
                val mediatorLiveData = model as MediatorLiveData<*>
                // Stored before updateResult, which receives the same ref.
                latLng.element = p1 as Boolean?
                LocationViewModel.updateResult(latLng, latLng1, latLng2, mediatorLiveData)
                // This branch always returns Unit.
                Unit
            }
            else -> Unit
        }
    }
}
