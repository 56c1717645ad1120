/*
 * Builds a ConnectivityMonitor from a context and a listener; both arguments and the result are
 * marked non-null.
 */
package app.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ConnectivityMonitorFactory {
  @NonNull
  ConnectivityMonitor build(
      @NonNull Context context, @NonNull com.bumptech.glide.l_2.b_2 listener);
}
