/*
 * Observes a Boolean flag and shows the PopularFragment's MultiStateView in its EMPTY state when
 * the flag is true and in its CONTENT state when it is false.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;

import com.kennyc.view.MultiStateView;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowsePopularBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment;

public final class PopularMultiStateObserver implements Observer {
  public final PopularFragment fragment;

  public PopularMultiStateObserver(PopularFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    MultiStateView stateView;
    // Casting and unboxing need a non-null Boolean, so null throws NullPointerException.
    boolean empty = (Boolean) value;
    if (empty) {
      // The view is not changed while the fragment's binding or its multiStateView is null.
      FragmentBrowsePopularBinding binding = (FragmentBrowsePopularBinding) fragment.binding;
      if (binding != null && (stateView = binding.multiStateView) != null) {
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
      }
    } else {
      FragmentBrowsePopularBinding binding = (FragmentBrowsePopularBinding) fragment.binding;
      if (binding != null && (stateView = binding.multiStateView) != null) {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
      }
    }
  }
}
