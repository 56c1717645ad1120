/*
 * Comparator ordering pairs by their Long second value, largest first.
 */
package app.data

class PairSecondLongComparator<T : Any> : Comparator<Pair<T, Long>> {
    override fun compare(pair: Pair<T, Long>, other: Pair<T, Long>) =
        other.second.compareTo(pair.second)
}
