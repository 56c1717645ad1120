/*
 * Observes a Boolean flag and switches the AllFragment's MultiStateView to its EMPTY state when
 * the flag is true and to its CONTENT state when it is false.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;

import com.kennyc.view.MultiStateView;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseAllBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment;

public final class AllMultiStateObserver implements Observer {
  public final AllFragment fragment;

  public AllMultiStateObserver(AllFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    MultiStateView stateView;
    // Unboxing needs a non-null Boolean, so a null value throws NullPointerException here.
    boolean empty = (Boolean) value;
    if (empty) {
      // When the fragment's binding or its multiStateView is null, the update is skipped without
      // error.
      FragmentBrowseAllBinding binding = (FragmentBrowseAllBinding) fragment.binding;
      if (binding != null && (stateView = binding.multiStateView) != null) {
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
      }
    } else {
      FragmentBrowseAllBinding binding = (FragmentBrowseAllBinding) fragment.binding;
      if (binding != null && (stateView = binding.multiStateView) != null) {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
      }
    }
  }
}
