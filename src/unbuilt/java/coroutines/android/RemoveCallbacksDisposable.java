/*
 * Disposable that cancels a DelayedTask by removing it from the scheduler's Handler queue.
 * Disposing after the task has run, or disposing twice, has no effect.
 */
package coroutines.android;

import coroutines.DelayedTask;
import coroutines.Disposable;

public final class RemoveCallbacksDisposable implements Disposable {
    public final DelayedTask callback;
    public final HandlerScheduler scheduler;

    public RemoveCallbacksDisposable(HandlerScheduler scheduler, DelayedTask callback) {
        this.scheduler = scheduler;
        this.callback = callback;
    }

    @Override
    public void dispose() {
        scheduler.handler.removeCallbacks(callback);
    }
}
