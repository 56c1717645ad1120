/*
 * Pushes LiveData changes into fragment views: with kind 0 a Boolean turns the alerts list's
 * pull-to-refresh spinner on or off, and with any other kind a String becomes the player's info
 * text. The caller must pair each kind with the matching fragment type, because both branches cast
 * without checking.
 */
package app.ui.callbacks;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment;
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class FragmentObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 means alerts, and every other value means player.
     */
    public final int kind;
    public final BaseFragment fragment;

    public FragmentObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        SwipeRefreshLayout swipeRefreshLayout;
        TextView textView;
        switch (this.kind) {
            case 0:
                AlertsFragment alertsFragment = (AlertsFragment) this.fragment;
                Boolean refreshing = (Boolean) value;
                // With no binding or no spinner the update is dropped, and nothing keeps it for a
                // later view.
                if (alertsFragment.binding == null || (swipeRefreshLayout = alertsFragment.binding.swipeRefreshLayout) == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
                return;
            default:
                PlayerFragment playerFragment = (PlayerFragment) this.fragment;
                String text = (String) value;
                if (playerFragment.binding == null || (textView = playerFragment.binding.infoText) == null) {
                    return;
                }
                textView.setText(text);
                return;
        }
    }
}
