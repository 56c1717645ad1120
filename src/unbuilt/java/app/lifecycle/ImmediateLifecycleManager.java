/*
 * A registrar with no lifecycle of its own: each added listener is started at once, nothing is
 * stored, and removal does nothing.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public final class ImmediateLifecycleManager implements LifecycleRegistrar {
  @Override
  public void addListener(@NonNull LifecycleListener listener) {
    listener.onStart();
  }

  @Override
  public void removeListener(@NonNull LifecycleListener listener) {
    // no-op
  }
}
