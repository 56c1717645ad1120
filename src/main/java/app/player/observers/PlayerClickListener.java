/*
 * View click handler that passes every click to the player fragment's handleClick.
 */
package app.player.observers;

import android.view.View;

import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class PlayerClickListener implements View.OnClickListener {

    public final PlayerFragment fragment;

    public PlayerClickListener(PlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick();
    }
}
