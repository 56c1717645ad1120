package app.callbacks3;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

/**
 * Observer shared by the intro, player and debug fragments; {@link #kind} selects the handler.
 */
public final class FragmentObserver implements Observer {

    public final int kind;

    public final Fragment fragment;

    public FragmentObserver(final Fragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object value) {
        // kind must match the fragment's class: 0 for IntroBFragment, 1 for PlayerFragment,
        // anything else for DebugFragment.
        switch (kind) {
            case 1: {
                PlayerFragment frag = (PlayerFragment) fragment;
                // A null value fails on unboxing with NullPointerException.
                if (!(Boolean) value) {
                    frag.setPlaying(false);
                } else {
                    frag.setPlaying(true);
                }
                break;
            }
        }
    }
}
