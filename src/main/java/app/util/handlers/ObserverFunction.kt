/*
 * Acts as a one-argument function whose behaviour depends on kind. Kind 0 writes the incoming
 * value into the shared granted reference and asks LocationViewModel to recompute the mediator's
 * result from granted, status and location. Every other kind ignores the value and returns Unit.
 * For kind 0 the four captured values must have the cast types.
 */
package app.util.handlers

import androidx.lifecycle.MediatorLiveData
import java.io.Serializable
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel

class ObserverFunction(
    val granted: Serializable,
    val status: Any?,
    val location: Any?,
    val result: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 0 stores the Boolean and recomputes the result.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val grantedRef = granted as Ref.ObjectRef<Boolean?>
                val statusRef = status as Ref.ObjectRef<*>
                val locationRef = location as Ref.ObjectRef<*>
                val mediatorLiveData = result as MediatorLiveData<*>
                // The value must be a Boolean or null; anything else throws ClassCastException.
                grantedRef.element = value as Boolean?
                LocationViewModel.updateResult(grantedRef, statusRef, locationRef, mediatorLiveData)
                Unit
            }
            else -> Unit
        }
    }
}
