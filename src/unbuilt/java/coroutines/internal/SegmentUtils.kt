/*
 * Helpers that compare a value to CLOSED by identity and otherwise cast it to a segment without
 * checking.
 */
package coroutines.internal

internal object SegmentUtils {
    @Suppress("UNCHECKED_CAST")
    fun <S: Segment<S>> Any?.asSegment(): S {
        if (this === CLOSED) error("Does not contain segment")
        return this as S
    }

    fun Any?.isClosed(): Boolean = this === CLOSED

}
