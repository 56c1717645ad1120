/*
 * One observer class that serves two roles, picked by kind. Kind 0 copies a Boolean onto the
 * AllFragment's swipe-refresh indicator, and any other kind registers the MainActivity's
 * destination listener on each NavController it receives.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseAllBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity;

public final class IndexedObserver implements Observer {
  /**
   * Selects the branch in onChanged. The target must be an AllFragment when kind is 0 and a
   * MainActivity otherwise, or the cast throws ClassCastException.
   */
  public final int kind;
  public final Object target;

  @Override
  public final void onChanged(Object value) {
    SwipeRefreshLayout refreshLayout;
    switch (kind) {
      case 0:
        AllFragment allFragment = (AllFragment) this.target;
        Boolean refreshing = (Boolean) value;
        FragmentBrowseAllBinding binding = (FragmentBrowseAllBinding) allFragment.binding;
        // Skipped when the binding or its layout is null.
        if (binding != null && (refreshLayout = binding.swipeRefreshLayout) != null) {
          refreshLayout.setRefreshing(refreshing);
        }
        return;
      default:
        MainActivity activity = (MainActivity)this.target;
        NavController controller = (NavController) value;
        controller.addOnDestinationChangedListener(activity.destinationChangedListener);
    }
  }

  public IndexedObserver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
