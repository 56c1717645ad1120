/*
 * Runs each task at once on the caller's thread, with no queueing.
 */
package app.executor

import java.util.concurrent.Executor

object DirectExecutor : Executor {

    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
