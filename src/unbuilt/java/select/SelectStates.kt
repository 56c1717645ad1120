package select

import O6.y

/**
 * Marker values held in the state of [SelectionStateMachine].
 */
object SelectStates {
    /**
     * These markers are compared with == and ===, so each must stay a single shared instance.
     */
    @JvmField
    val stateReg = y("STATE_REG")
    @JvmField
    val stateCompleted = y("STATE_COMPLETED")
    @JvmField
    val stateCancelled = y("STATE_CANCELLED")
}
