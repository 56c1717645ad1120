/*
 * Picks the monitor by permission: with ACCESS_NETWORK_STATE granted it returns a
 * SingletonConnectivityMonitor bound to the listener, and without it a NoOpConnectivityMonitor
 * that ignores every lifecycle call.
 */
package app.lifecycle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/** A factory class that attempts to determine whether or not a network monitor may be available. */
public final class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {

  @Override
  @NonNull
  public ConnectivityMonitor build(
      @NonNull Context context, @NonNull com.bumptech.glide.l_2.b_2 listener) {
    // The permission is checked on every build call, so a grant made later affects monitors built
    // afterwards.
    boolean hasPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED;
    Log.isLoggable("ConnectivityMonitor", Log.DEBUG);

    return hasPermission
        ? new SingletonConnectivityMonitor(context, listener)
        : new NoOpConnectivityMonitor();
  }
}
