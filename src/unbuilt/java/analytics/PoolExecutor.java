/*
 * ThreadPoolExecutor subclass that passes its five constructor arguments through unchanged and
 * overrides nothing, so it behaves exactly like its parent.
 */
package analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolExecutor extends ThreadPoolExecutor {
    public PoolExecutor(int corePoolSize, int maxThreadCount, long keepAliveTime, TimeUnit timeUnit, BlockingQueue queue) {
        super(corePoolSize, maxThreadCount, keepAliveTime, timeUnit, queue);
    }
}
