/*
 * Function1 whose invoke ignores its cause and removes the stored DispatchRunnable from the
 * scheduler's handler queue, returning Unit. A callback that has already run is not affected.
 */
package coroutines.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveCallbacksAction implements Function1 {
    public final DispatchRunnable callback;
    public final HandlerScheduler scheduler;

    public RemoveCallbacksAction(HandlerScheduler scheduler, DispatchRunnable callback) {
        this.scheduler = scheduler;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object cause) {
        scheduler.handler.removeCallbacks(callback);
        return Unit.INSTANCE;
    }
}
