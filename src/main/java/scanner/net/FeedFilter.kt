/*
 * Feed filter choices, each carrying its string form in type.
 */
package scanner.net

enum class FeedFilter(val type: String) {
    FAVORITES("fav"), ALL("all"), NEARBY("nearby"), OFF("off")
}
