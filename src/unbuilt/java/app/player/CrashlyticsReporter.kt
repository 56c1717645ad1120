package app.player

import G3.g
import ka.a_2

object CrashlyticsReporter : CrashReporter {
    override fun log(message: String, throwable: Throwable) {
        // Not wrapped, so a failure here reaches the caller, unlike the two calls below.
        a_2.c(throwable, message)
    }

    override fun recordException(throwable: Throwable) {
        // A failure while reporting is swallowed so it never reaches the caller.
        runCatching { g.a().b(throwable) }
    }

    override fun setKey(key: String, value: String) {
        runCatching { g.a().a.b(key, value) }
    }
}
