/*
 * Fans every log call out to each planted Tree, in planting order, passing its priority, optional
 * tag, message and throwable. The many entry points are aliases over the one private write: d,
 * debug, log and logMessage log at DEBUG, while error, logError and e log at ERROR, and Tagged
 * does the same under a fixed tag. Nothing is buffered, so a line logged before the first plant
 * reaches no tree.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one logger: every line goes to each planted [Tree].
 */
object AppLog {

    /** Where log lines end up; planted once at start-up. */
    fun interface Tree {
        fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /**
     * Copy-on-write, so write walks a snapshot: a tree planted from another thread during a write
     * neither disturbs the loop nor gets that line.
     */
    private val trees = CopyOnWriteArrayList<Tree>()

    /** A logger that writes every line under [tag]. */
    class Tagged(private val tag: String?) {
        fun d(message: String) = write(Log.DEBUG, tag, message, null)
        fun i(message: String) = write(Log.INFO, tag, message, null)
        fun log(message: String) = write(Log.DEBUG, tag, message, null)
        fun info(message: String) = write(Log.INFO, tag, message, null)
        fun warn(message: String) = write(Log.WARN, tag, message, null)
        fun error(t: Throwable?, message: String) = write(Log.ERROR, tag, message, t)
    }

    @JvmStatic
    fun plant(tree: Tree) {
        // Nothing checks for duplicates, so a tree planted twice receives every line twice.
        trees.add(tree)
    }

    @JvmStatic
    fun tag(tag: String?) = Tagged(tag)

    @JvmStatic
    fun tagged(tag: String?) = Tagged(tag)

    @JvmStatic
    fun d(message: String) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun debug(message: String) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun log(message: String) = write(Log.DEBUG, null, message, null)

    /**
     * A throwable without a message is logged with an empty message, still at ERROR.
     */
    @JvmStatic
    fun log(t: Throwable) = write(Log.ERROR, null, t.message.orEmpty(), t)

    @JvmStatic
    fun logMessage(message: String) = write(Log.DEBUG, null, message, null)

    @JvmStatic
    fun info(message: String) = write(Log.INFO, null, message, null)

    @JvmStatic
    fun warn(message: String) = write(Log.WARN, null, message, null)

    @JvmStatic
    fun error(message: String) = write(Log.ERROR, null, message, null)

    @JvmStatic
    fun error(t: Throwable?, message: String) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun logError(t: Throwable?, message: String) = write(Log.ERROR, null, message, t)

    @JvmStatic
    fun e(t: Throwable) = write(Log.ERROR, null, t.message.orEmpty(), t)

    @JvmStatic
    fun e(tag: String, message: String) = write(Log.ERROR, tag, message, null)

    private fun write(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A tree that throws ends the loop, so the trees after it miss that line and the exception
        // reaches the caller.
        for (tree in trees) tree.log(priority, tag, message, t)
    }
}
