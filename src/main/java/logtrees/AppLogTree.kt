package logtrees

import android.content.Context
import android.util.Log
import java.io.File
import logging.AppLog

/** Keeps warnings and errors in the app's own log file, cleared once it grows past [MAX_BYTES]. */
class AppLogTree(context: Context) : AppLog.Tree {
    private val file = File(context.filesDir, "app.log")

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        synchronized(this) {
            if (file.length() > MAX_BYTES) file.delete()
            file.appendText("${System.currentTimeMillis()} ${tag ?: "-"} $message${t?.let { " $it" } ?: ""}\n")
        }
    }

    private companion object {
        const val MAX_BYTES = 256 * 1024L
    }
}
