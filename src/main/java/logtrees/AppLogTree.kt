/*
 * Passes only WARN and higher to the system log under one fixed tag, putting the logged tag, or
 * "-", at the front of the text.
 */
package logtrees

import android.content.Context
import android.util.Log
import logging.AppLog

/** The app's own tree: warnings and errors, with the tag they were logged under, go to the "AppLog" system log. */
class AppLogTree(context: Context) : AppLog.Tree {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Example: tag null, message "x" and a throwable give "- x " followed by the throwable's
        // toString(), not its stack trace.
        if (priority >= Log.WARN) Log.println(priority, "AppLog", "${tag ?: "-"} $message${t?.let { " $it" } ?: ""}")
    }
}
