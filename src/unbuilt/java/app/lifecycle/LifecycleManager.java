/*
 * A registrar driven by explicit start, stop and destroy calls rather than an androidx Lifecycle.
 * The two flags record the last state so late listeners are brought into it, with destroyed taking
 * precedence over started. Listeners are held weakly, so one referenced only here can drop out
 * without removeListener.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import util.CollectionUtil;

public final class LifecycleManager implements LifecycleRegistrar {
  public final Set<LifecycleListener> listeners =
          Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
  public boolean destroyed;
  public boolean started;

  @Override
  public void addListener(@NonNull LifecycleListener listener) {
    listeners.add(listener);

    if (destroyed) {
      listener.onDestroy();
    } else if (started) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @Override
  public void removeListener(@NonNull LifecycleListener listener) {
    listeners.remove(listener);
  }

  /**
   * destroyed is never reset, so every later addListener gets onDestroy, even if start is called
   * afterwards.
   */
  public void destroy() {
    destroyed = true;
    for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  public void start() {
    started = true;
    for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
      lifecycleListener.onStart();
    }
  }

  /**
   * stop only clears started, so a listener added after stop and before the next start receives
   * onStop.
   */
  public void stop() {
    started = false;
    for (LifecycleListener lifecycleListener : CollectionUtil.snapshot(listeners)) {
      lifecycleListener.onStop();
    }
  }
}
