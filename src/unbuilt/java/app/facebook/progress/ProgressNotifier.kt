/*
 * Tracks how many bytes of a GraphRequest have been processed against expectedBytes. It forwards
 * any new progress to the request's callback, posting it through handler when one is given.
 */
package app.facebook.progress

import android.os.Handler
import androidx.room.a_2
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.E_2

class ProgressNotifier(
    val handler: Handler?,
    val request: GraphRequest,
) {

    var progress: Long = 0
    var lastReported: Long = 0
    val requestCode: Long
    var expectedBytes: Long = 0

    init {
        E_2.e()
        requestCode = FacebookSdk.h.get()
    }

    fun notifyProgress() {
        // Reports only when progress has grown; an early return leaves lastReported unchanged, so
        // a later call retries.
        if (progress > lastReported) {
            val callback = request.g
            if (expectedBytes <= 0) return
            if (callback !is GraphRequest.e_2) return

            val runnable = a_2(callback, progress, expectedBytes)
            val posted = handler?.post(runnable)
            // With no handler, the callback's b() is called directly on the current thread.
            if (posted == null) callback.b()

            lastReported = progress
        }
    }
}
