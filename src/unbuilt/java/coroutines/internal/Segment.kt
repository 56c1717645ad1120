package coroutines.internal

import coroutines.StateMarker
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

internal abstract class Segment<S: Segment<S>>(val index: Long, prev: S?, pointers: Int) : ApiTarget<S>(
    prev
),
    StateMarker {

    // Upper bits count pointers (steps of 65536), the lower 16 bits count cleaned slots.
    @Volatile
    private var `cleanedAndPointers$volatile` = pointers shl 16

    /**
     * Equal to segmentSize means zero pointers and every slot cleaned; a segment without a
     * successor never counts as removed.
     */
    override val isRemoved: Boolean get() = cleanedAndPointersUpdater.get(this) == segmentSize && next != null

    abstract val segmentSize: Int

    /**
     * Tries to increment the pointers counter.
     * Returns `true` if the counter was successfully incremented
     * or `false` if the segment is logically removed.
     */
    fun tryIncPointers(): Boolean {
        while (true) {
            val current = cleanedAndPointersUpdater.get(this)
            if (current == segmentSize && next != null)
                return false // this segment is logically removed
            // Adding 65536 raises the pointer count by one and leaves the cleaned count unchanged.
            if (cleanedAndPointersUpdater.compareAndSet(this, current, current + 65536))
                return true
        }
    }

    fun decPointers(): Boolean {
        // True when releasing this pointer leaves the segment logically removed.
        return cleanedAndPointersUpdater.addAndGet(this, -65536) == segmentSize && next != null
    }

    fun onSlotCleaned() {
        // incrementAndGet adds one to the low 16 bits, so this counts a cleaned slot, not a
        // pointer.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == segmentSize)
            onRemoved()
    }

    abstract fun onSlotCancelled(index: Int, context: CoroutineContext)

    companion object {
        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(
                Segment::class.java,
                "cleanedAndPointers\$volatile"
            )
    }
}
