/*
 * Lets callers add and remove LifecycleListener objects on a source of lifecycle events; both
 * arguments must be non-null.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

public interface LifecycleRegistrar {
  void addListener(@NonNull LifecycleListener listener);

  void removeListener(@NonNull LifecycleListener listener);
}
