/*
 * Copies every line, whatever its priority, to the system log, adding any throwable's stack trace
 * on a new line.
 */
package logtrees

import android.util.Log
import logging.AppLog

/** Writes every log line to the system log. */
class ConsoleLogTree : AppLog.Tree {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val text = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
        Log.println(priority, tag ?: "Scanner", text)
    }
}
