/*
 * Copies an observed Boolean onto the PopularFragment's swipe-refresh indicator and does nothing
 * while the binding or its layout is null.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowsePopularBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment;

public final class PopularRefreshObserver implements Observer {
  public final PopularFragment fragment;

  public PopularRefreshObserver(PopularFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    SwipeRefreshLayout refreshLayout;
    // setRefreshing takes a primitive, so a null value fails with NullPointerException when it is
    // unboxed.
    Boolean refreshing = (Boolean) value;
    FragmentBrowsePopularBinding binding = (FragmentBrowsePopularBinding) fragment.binding;
    if (binding != null && (refreshLayout = binding.swipeRefreshLayout) != null) {
      refreshLayout.setRefreshing(refreshing);
    }
  }
}
