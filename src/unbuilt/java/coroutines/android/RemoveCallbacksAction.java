package coroutines.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cause passed to invoke is ignored; the pending callback is removed from the scheduler's
 * handler.
 */
public final class RemoveCallbacksAction implements Function1 {
    public final DispatchRunnable callback;
    public final HandlerScheduler view;

    public RemoveCallbacksAction(HandlerScheduler view, DispatchRunnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object cause) {
        view.handler.removeCallbacks(callback);
        return Unit.INSTANCE;
    }
}
