/*
 * A lifecycle listener for network monitoring, with a nested callback that receives a connected
 * flag.
 */
package app.lifecycle;

public interface ConnectivityMonitor extends LifecycleListener {
  interface ConnectivityChangeListener {
    void onConnectivityChanged(boolean isConnected);
  }
}
