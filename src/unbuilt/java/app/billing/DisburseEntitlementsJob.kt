package app.billing

/**
 * Calling run() changes no state.
 */
class DisburseEntitlementsJob {
    fun run() {
        // Nothing is disbursed here.
    }
}
