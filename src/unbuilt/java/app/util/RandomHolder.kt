/*
 * Creates a single ThreadLocalRandomSource lazily, on the first read of randomSource.value.
 */
package app.util

import app.random.ThreadLocalRandomSource

object RandomHolder {
    val randomSource: Lazy<ThreadLocalRandomSource> = lazy { ThreadLocalRandomSource() }
}
