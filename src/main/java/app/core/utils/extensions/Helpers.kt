/*
 * One string hash helper whose multiplication wraps modulo 2^32 and whose final mask drops the
 * sign bit.
 */
package app.core.utils.extensions

/** Small helpers for the app's screens. */
object Helpers {
    /** A hash of [text] that is the same on every device and run (FNV-1a), never negative. */
    @JvmStatic
    fun stableHash(text: String): Int {
        var hash = 0x811c9dc5.toInt()
        for (c in text) {
            hash = (hash xor c.code) * 0x01000193
        }
        return hash and Int.MAX_VALUE
    }
}
