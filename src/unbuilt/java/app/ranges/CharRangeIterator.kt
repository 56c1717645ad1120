/*
 * Walks chars from start to end by step and yields end itself last. The range is empty when the
 * step points away from end.
 */
package app.ranges

import java.util.NoSuchElementException

class CharRangeIterator(
    start: Char, end: Char, step: Int
) : CharIterator() {
    val step: Int
    val end: Int
    var more: Boolean
    var next: Int

    init {
        val cmp = if (step > 0) start.compareTo(end) <= 0 else start.compareTo(end) >= 0
        this.step = step
        more = cmp
        this.end = end.code
        // An empty range starts at end with more false, so the first nextChar throws.
        next = if (more) start.code else this.end
    }

    override fun hasNext(): Boolean {
        return more
    }

    override fun nextChar(): Char {
        val value = next
        if (value == end) {
            if (!more) {
                throw NoSuchElementException()
            }
            more = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
