package coroutines.internal

/**
 * Holds a LinkedListNode reference and prints as Removed[ref].
 */
internal class Removed(
    @JvmField val ref: LinkedListNode
) {
    override fun toString(): String = "Removed[$ref]"
}
