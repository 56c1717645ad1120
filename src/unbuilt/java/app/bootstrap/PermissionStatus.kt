package app.bootstrap

/**
 * Permission outcome with its string form.
 */
enum class PermissionStatus(val status: String) {
    GRANTED("granted"),
    DENIED("denied"),
    /**
     * The string is camelCase, unlike the constant's name, so name() cannot replace status.
     */
    NOT_DETERMINED("noDetermined"),
}
