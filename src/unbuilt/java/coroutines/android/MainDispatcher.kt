/*
 * An abstract coroutine dispatcher base whose toString reports Dispatchers.Main or
 * Dispatchers.Main.immediate when this object is the instance held in q_2.a or that instance's
 * immediate variant.
 */
package coroutines.android

import J6.D_2
import J6.K_2
import J6.M_2
import J6.O0_2
import J6.P_2
import J6.X_2
import J6.Z_2
import O6.j_2
import O6.q_2
import O6.r_2
import kotlin.coroutines.CoroutineContext

abstract class MainDispatcher : D_2(), P_2 {
    override fun F(timeMillis: Long, block: O0_2, context: CoroutineContext): Z_2 =
        M_2.a.F(timeMillis, block, context)

    override fun limitedParallelism(parallelism: Int, name: String?): D_2 {
        j_2.a(parallelism)
        // With a null name this dispatcher itself is returned.
        return if (name != null) r_2(this, name) else this
    }

    /**
     * Returns the immediate variant of this dispatcher; may throw [UnsupportedOperationException].
     */
    abstract fun getImmediate(): MainDispatcher

    override fun toString(): String {
        X_2.a
        val main = q_2.a
        // If getImmediate throws UnsupportedOperationException, that check fails and the class
        // name plus K_2.a(this) is used.
        return when {
            this === main -> "Dispatchers.Main"
            this === (try {
                main.getImmediate()
            } catch (e: UnsupportedOperationException) {
                null
            }) -> "Dispatchers.Main.immediate"
            else -> null
        } ?: "${javaClass.simpleName}@${K_2.a(this)}"
    }
}
