/*
 * Closes a possibly null Closeable, logging any Exception instead of throwing it.
 */
package app.ext

import app.logging.AppLog
import java.io.Closeable

object CloseableUtils {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ioe: Exception) {
            AppLog.logException(ioe)
        }
    }
}
