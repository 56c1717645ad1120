/*
 * Countdown listener that, once the timer finishes, tells the registry's listener the countdown
 * ended and then closes the view. Ticks are ignored.
 */
package app.mraid;

import app.timer.CountdownTimer;

public final class DelayedCloseListener implements CountdownTimer.Listener {
    public final ListenerRegistry mraidView;

    public DelayedCloseListener(ListenerRegistry mraidView) {
        this.mraidView = mraidView;
    }

    @Override
    public final void onFinish() {
        MraidListener mraidListener = mraidView.listener;
        // The listener is optional, but the close below runs either way.
        if (mraidListener != null) {
            mraidListener.onCountdownFinished();
        }
        mraidView.closeView();
        mraidView.getClass();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
