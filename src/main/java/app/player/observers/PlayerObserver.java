package app.player.observers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

/**
 * Observes a Boolean flag and hands the current activity to the fragment's handler.
 */
public final class PlayerObserver implements Observer {

    public final PlayerFragment fragment;

    public PlayerObserver(PlayerFragment playerFragment) {
        super();
        this.fragment = playerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only true triggers the handler. A null value throws NullPointerException when unboxed.
        if (((Boolean) obj).booleanValue()) {
            PlayerFragment playerFragment = this.fragment;
            FragmentActivity fragmentActivity = playerFragment.getActivity();
            // Skipped while the fragment has no activity.
            if (fragmentActivity != null) {
                playerFragment.getActivityHandler().handle(fragmentActivity);
            }
        }
    }
}
