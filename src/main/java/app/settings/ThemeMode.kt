/*
 * Each constant's mode string is what setThemeMode writes and getThemeMode matches back.
 */
package app.settings

/** The app's themes; [mode] is what is stored and handed to web pages. */
enum class ThemeMode(val mode: String) {
    DARK("dark"),
    LIGHT("light"),
    DEFAULT("default"),
}
