package coroutines.internal

/**
 * Wraps text so that toString prints it in angle brackets, e.g. "<text>".
 */
internal class Bracketed(@JvmField val text: String) {
    override fun toString(): String = "<$text>"
}
