/*
 * Runs one of two delayed actions, chosen by kind. Kind 0 ends a pull-to-refresh on the nearby
 * screen and picks the state to show from the current station list. Kind 2 subscribes a network
 * location listener. Any other kind does nothing.
 */
package app.scanner.glue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.location.NetworkLocationListener;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseNearbyBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

/**
 * Dispatches on kind. Kind 0 ends a pending nearby refresh, kind 2 starts network location
 * updates.
 */
public final class RefreshRunnable implements Runnable {
    /**
     * Picks the branch in run and fixes how target is cast: NearbyFragment for 0,
     * NetworkLocationListener for 2.
     */
    public final int kind;
    public final Object target;

    public RefreshRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            NearbyFragment nearbyFragment = (NearbyFragment) this.target;
            try {
                // Stops the fragment reacting to further location status updates.
                // getViewLifecycleOwner throws when the fragment has no view, and the catch below
                // swallows that failure.
                nearbyFragment.getLocationViewModel().status.removeObservers(nearbyFragment.getViewLifecycleOwner());
                FragmentBrowseNearbyBinding binding = (FragmentBrowseNearbyBinding) nearbyFragment.binding;
                if (binding != null) {
                    SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
                    // Only a refresh still in progress is ended, so a finished or never-started
                    // refresh leaves the shown state alone.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        // The binding is read again rather than reused, and the null checks are
                        // repeated before the spinner is stopped.
                        FragmentBrowseNearbyBinding latestBinding = (FragmentBrowseNearbyBinding) nearbyFragment.binding;
                        SwipeRefreshLayout refreshLayout;
                        if (!(latestBinding == null || (refreshLayout = latestBinding.swipeRefreshLayout) == null)) {
                            refreshLayout.setRefreshing(false);
                        }
                        List list = (List) nearbyFragment.getNearbyViewModel().stations.getValue();
                        // A null list gives a null count, which counts as no stations. For
                        // example, 3 stations show CONTENT, while 0 or a null list shows
                        // NO_LOCATION.
                        Integer count = list != null ? Integer.valueOf(list.size()) : null;
                        if (count != null && count.intValue() > 0) {
                            nearbyFragment.showState(LocationState.CONTENT);
                        } else {
                            nearbyFragment.showState(LocationState.NO_LOCATION);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (kind == 2) {
            NetworkLocationListener listener = (NetworkLocationListener) this.target;
            // A minimum time of 0 ms and a minimum distance of 0 m ask the "network" provider for
            // every update, and the listener receives them itself.
            listener.locationManager.requestLocationUpdates("network", 0L, 0.0f, listener);
        }
    }
}
