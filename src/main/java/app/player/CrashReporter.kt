/*
 * Declares the crash-reporting calls: logging with a throwable, recording exceptions and setting
 * keys.
 */
package app.player

interface CrashReporter {
    fun log(message: String, throwable: Throwable)

    fun recordException(throwable: Throwable)

    fun setKey(key: String, value: String)
}
