/*
 * Holds one process-wide thread pool, built when the class loads, that every getExecutor call
 * returns.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    public static final ThreadPoolExecutor executor;

    public TaskExecutor() {
    }

    static {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        // With an unbounded queue, tasks wait in the queue once the four core threads are busy,
        // rather than starting extra threads toward the maximum of ten.
        executor = new ThreadPoolExecutor(4, 10, 60L, timeUnit, linkedBlockingQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
