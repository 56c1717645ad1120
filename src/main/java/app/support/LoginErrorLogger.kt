/*
 * Logs each Throwable passed to it through AppLog.e and does nothing else.
 */
package app.support

import logging.AppLog

internal object LoginErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        AppLog.e(throwable)
    }
}
