/*
 * The two screens the launcher can route the user to.
 */
package launcher

/** Where the launcher sends the user. */
enum class Destination {
    MAIN_ACTIVITY,
    INTRO_ACTIVITY,
}
