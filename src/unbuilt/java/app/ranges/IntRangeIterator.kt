/*
 * Yields ints from start to end by step. The stop test is equality with end, so end must be
 * reachable in whole steps.
 */
package app.ranges

import java.util.NoSuchElementException

class IntRangeIterator(
    start: Int, end: Int, step: Int
) : IntIterator() {
    val step: Int
    val end: Int
    var more: Boolean
    var next: Int

    init {
        val cmp = if (step > 0) start <= end else start >= end
        this.step = step
        more = cmp
        next = if (more) start else end
        this.end = end
    }

    override fun hasNext(): Boolean {
        return more
    }

    override fun nextInt(): Int {
        val value = next
        // Reaching end clears more; for example, 1 to 5 by 2 gives 1, 3, 5.
        if (value == end) {
            if (!more) {
                throw NoSuchElementException()
            }
            more = false
        } else {
            next += step
        }
        return value
    }
}
