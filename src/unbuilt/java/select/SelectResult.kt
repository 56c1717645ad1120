package select

/**
 * Result of an attempt to select a [SelectionStateMachine].
 */
enum class SelectResult {
    /**
     * updateState returns these ordinals as plain Ints, so reordering the entries changes their
     * meaning.
     */
    SUCCESSFUL,

    REREGISTER,

    CANCELLED,

    ALREADY_SELECTED
}
