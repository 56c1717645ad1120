/*
 * LiveData observer for the player fragment. When a true value arrives, it hands the fragment's
 * activity to the network error handler.
 */
package app.player.observers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class PlayerObserver implements Observer {

    public final PlayerFragment fragment;

    public PlayerObserver(PlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The observed value is cast to Boolean, so this observer must only be attached to Boolean
        // data; false is ignored.
        if (((Boolean) value).booleanValue()) {
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null when the fragment is not attached to an activity; the error
            // is then dropped rather than handled.
            if (activity != null) {
                fragment.getNetworkErrorHandler().handle(activity);
            }
        }
    }
}
