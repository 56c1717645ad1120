/*
 * Connects an androidx Lifecycle to LifecycleListener objects. It observes the lifecycle from
 * construction and forwards start, stop and destroy events to every registered listener. A
 * listener added later is first brought to the current state: onDestroy if destroyed, onStart if
 * at least started, and onStop otherwise.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import util.CollectionUtil;

import java.util.HashSet;

public final class LifecycleBoundManager implements LifecycleRegistrar, LifecycleObserver {
    @NonNull
    public final Lifecycle lifecycle;
    @NonNull
    public final HashSet<LifecycleListener> listeners = new HashSet<>();

    public LifecycleBoundManager(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Both fields are assigned before addObserver runs, so any event delivered during
        // registration finds them set.
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        // listeners is a plain HashSet that holds strong references until removal. Adding the same
        // listener twice keeps one entry but replays the current state to it again.
        listeners.add(listener);

        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
        // After forwarding destroy, the manager stops observing the lifecycle, but the listener
        // set is not cleared.
        owner.getLifecycle().removeObserver(this);
    }
}
