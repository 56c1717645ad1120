/*
 * Logs each Throwable passed to it through AppLog.e and does nothing else.
 */
package app.support

import logging.AppLog

internal object OrderErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        AppLog.e(throwable)
    }
}
