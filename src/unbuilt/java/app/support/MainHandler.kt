/*
 * Shares one Handler on the main looper for posting work to the main thread.
 */
package app.support

import android.os.Handler
import android.os.Looper

object MainHandler {

    val handler: Handler = Handler(Looper.getMainLooper())
}
