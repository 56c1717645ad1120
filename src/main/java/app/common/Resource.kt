/*
 * Three load states; @JvmField exposes data and error as plain fields to Java callers.
 */
package app.common

/** The state of a load: running, done with its data, or failed. */
sealed class Resource<out T> {
    class Loading<out T> : Resource<T>()

    class Success<out T>(@JvmField val data: T) : Resource<T>()

    class Failure<out T>(@JvmField val error: Throwable) : Resource<T>()
}
