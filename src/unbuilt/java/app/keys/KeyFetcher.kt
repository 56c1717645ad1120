/*
 * Runs on a worker thread: it downloads a JSON object from url, stores the string under kid in the
 * shared result reference, then signals signalCondition while holding lock. A thread waiting on
 * that condition under the same lock can then read result.
 */
package app.keys

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import x6.i_2

class KeyFetcher(
    val url: URL,
    val result: Ref.ObjectRef<String?>,
    val kid: String,
    val lock: ReentrantLock,
    val signalCondition: Condition,
) : Runnable {
    override fun run() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val keyData = i_2.a(connection.inputStream.bufferedReader())
            connection.inputStream.close()

            val jsonResponse = JSONObject(keyData)
            // optString gives an empty string rather than null when kid is absent, so any response
            // that parses leaves result non-null.
            result.element = jsonResponse.optString(kid)
        } catch (e: Exception) {
            e.message
        } finally {
            connection.disconnect()
            // Signals in finally, so a waiting thread wakes even when fetching or parsing fails
            // and result is left unchanged.
            lock.withLock { signalCondition.signal() }
        }
    }
}
