package app.lifecycle;

/** A NoOp {@link ConnectivityMonitor} that does nothing. */
public final class NoOpConnectivityMonitor implements ConnectivityMonitor {

  /**
   * Returned when the network state permission is missing, so no listener is ever notified.
   */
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
    // Do nothing.
  }
}
