package app.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * One receiver is shared per application context; each instance only adds and removes its own
 * listener.
 */
public final class SingletonConnectivityMonitor implements ConnectivityMonitor {
  public final Context appContext;
  public final com.bumptech.glide.l_2.b_2 listener;

  public SingletonConnectivityMonitor(@NonNull Context context, @NonNull com.bumptech.glide.l_2.b_2 listener) {
    // Keeps the application context instead of the caller's, so no shorter-lived context is
    // retained.
    this.appContext = context.getApplicationContext();
    this.listener = listener;
  }

  // Adds the listener to the shared receiver, which starts monitoring once it has listeners.
  @Override
  public void onStart() {
    ConnectivityReceiver receiver = ConnectivityReceiver.get(appContext);
    com.bumptech.glide.l_2.b_2 currentListener = listener;
    // Locking on the receiver makes add-then-register atomic with other monitors' onStop.
    // isRegistered takes the result of register(), so a failed registration is tried again on the
    // next onStart.
    synchronized (receiver) {
      receiver.listeners.add(currentListener);
      if (!receiver.isRegistered && !receiver.listeners.isEmpty()) {
        receiver.isRegistered = receiver.networkMonitor.register();
      }
    }
  }

  // Removes the listener; the shared receiver stops monitoring when no listeners remain.
  @Override
  public void onStop() {
    ConnectivityReceiver receiver = ConnectivityReceiver.get(appContext);
    com.bumptech.glide.l_2.b_2 currentListener = listener;
    synchronized (receiver) {
      receiver.listeners.remove(currentListener);
      // Unregisters only when currently registered and the last listener has gone.
      if (receiver.isRegistered && receiver.listeners.isEmpty()) {
        receiver.networkMonitor.unregister();
        receiver.isRegistered = false;
      }
    }
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
