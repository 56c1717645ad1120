/*
 * Listen mode choices, each carrying its string form in type.
 */
package scanner.net

enum class ListenMode(val type: String) {
    LISTENER("listener"), NAME("name"), NONE("none")
}
