/*
 * Declares a range by a comparable start and an inclusive end.
 */
package app.ranges

interface ClosedRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T
}
