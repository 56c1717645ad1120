/*
 * Logs a debug line when the observed Long equals zero and ignores every other value.
 */
package app.player;

import androidx.lifecycle.Observer;

import logging.AppLog;

public final class CountdownObserver implements Observer<Long> {

    @Override
    public void onChanged(Long it) {
        if (it == 0) AppLog.d(" ====> CountDown Timer finished.");
    }
}
