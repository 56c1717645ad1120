/*
 * Helpers that pump Robolectric's main looper from the test thread while other threads work.
 * idleUntil runs queued tasks, and runFor also advances the looper clock so that delayed tasks
 * run.
 */
package scanner.testing

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for up to five seconds (the stand-ins answer on their own threads); asserts [done]. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}

/** Lets the main looper's clock run for up to [millis] of real time, until [done] holds; whether it does. */
fun runFor(millis: Long = 20_000, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        if (done()) return true
        // Each pass moves the looper clock 50 ms while sleeping 20 ms, so the looper clock runs
        // ahead of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    return done()
}
