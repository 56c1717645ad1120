/*
 * Adapts PlatformRandom to ThreadLocalRandom. Each call fetches the current thread's generator, so
 * no generator instance is shared between threads, and the 0 passed to the superclass constructor
 * is not read by these overrides.
 */
package app.random

import app.platform.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource() : PlatformRandom(0) {

    override fun currentRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
    }

    override fun nextLong(fromInclusive: Long, untilExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(fromInclusive, untilExclusive)
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int) : this()
}
