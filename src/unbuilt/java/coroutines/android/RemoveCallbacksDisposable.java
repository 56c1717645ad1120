package coroutines.android;

import coroutines.DelayedTask;
import coroutines.Disposable;

/**
 * Disposing removes the pending callback from the scheduler's handler; if it has already run,
 * nothing changes.
 */
public final class RemoveCallbacksDisposable implements Disposable {
    public final DelayedTask callback;
    public final HandlerScheduler view;

    public RemoveCallbacksDisposable(HandlerScheduler view, DelayedTask callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void dispose() {
        view.handler.removeCallbacks(callback);
    }
}
