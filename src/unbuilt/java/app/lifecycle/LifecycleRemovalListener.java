/*
 * Pairs one Lifecycle with one LifecycleRequestManager. On destroy it deletes that lifecycle's
 * entry from the manager's requestManagers map, so destroyed lifecycles do not stay there as keys.
 * Start and stop are ignored.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

public final class LifecycleRemovalListener implements LifecycleListener {
  public final LifecycleRequestManager manager;
  public final Lifecycle lifecycle;

  public LifecycleRemovalListener(LifecycleRequestManager manager, Lifecycle lifecycle) {
    this.manager = manager;
    this.lifecycle = lifecycle;
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    manager.requestManagers.remove(lifecycle);
  }
}
