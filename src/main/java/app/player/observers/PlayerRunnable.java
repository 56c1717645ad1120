package app.player.observers;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

/**
 * Runs one of three actions chosen by type; target must match the class that branch casts it to.
 */
public final class PlayerRunnable implements Runnable {
    // Selects which of the merged runnables runs in run().
    public final int type;
    public final Object target;

    public PlayerRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((PlayerFragment) this.target).runPending();
                return;
        }
    }
}
