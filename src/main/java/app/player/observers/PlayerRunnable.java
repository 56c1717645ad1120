package app.player.observers;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

/**
 * Type 0 runs the player fragment's pending start; target must be that PlayerFragment.
 */
public final class PlayerRunnable implements Runnable {
    // Selects the action that run() runs.
    public final int type;
    public final Object target;

    public PlayerRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((PlayerFragment) this.target).runPending();
                return;
        }
    }
}
