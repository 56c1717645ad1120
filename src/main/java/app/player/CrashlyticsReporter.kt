/*
 * Implements CrashReporter by sending log lines to AppLog and sending exceptions and custom keys
 * to Firebase Crashlytics.
 */
package app.player

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog

object CrashlyticsReporter : CrashReporter {
    override fun log(message: String, throwable: Throwable) {
        AppLog.error(throwable, message)
    }

    override fun recordException(throwable: Throwable) {
        // Any exception from getInstance or the call itself is caught and dropped, so a reporting
        // failure does not reach the caller.
        runCatching { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }

    override fun setKey(key: String, value: String) {
        runCatching { FirebaseCrashlytics.getInstance().setCustomKey(key, value) }
    }
}
