/*
 * Three callbacks that a registrar delivers as its lifecycle starts, stops and is destroyed.
 */
package app.lifecycle;

public interface LifecycleListener {

  void onStart();
  void onStop();
  void onDestroy();
}
