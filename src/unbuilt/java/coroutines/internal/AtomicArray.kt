package coroutines.internal

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Array with atomic element access that is replaced by a larger copy
 * when [set] is called with an index beyond its current size.
 */
internal class AtomicArray<T : Any>(size: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(size)

    val size: Int get() = array.length()

    fun get(index: Int): T? {
        val array = this.array
        // An index at or beyond the current size reads as null instead of throwing.
        return if (index < array.length()) array[index] else null
    }

    operator fun set(index: Int, value: T) {
        val array = this.array
        val oldSize = array.length()
        if (index < oldSize) {
            array[index] = value
        } else {
            // Capacity at least doubles, e.g. size 4 with index 9 gives 10, with index 5 gives 8.
            val newSize = maxOf(index + 1, oldSize * 2)
            val newArray = AtomicReferenceArray<T?>(newSize)
            repeat(oldSize) { i ->
                newArray[i] = array[i]
            }
            newArray[index] = value
            // The new array is published only after the copied elements and the value are written.
            this.array = newArray
        }
    }
}
