/*
 * Switches the nearby screen between its empty state and its content as a LiveData Boolean
 * changes: true shows EMPTY and false shows CONTENT.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;

import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

public final class EmptyStateObserver implements Observer {
    public final NearbyFragment fragment;

    public EmptyStateObserver(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be a non-null Boolean, because a null would fail on unboxing with a
        // NullPointerException.
        boolean empty = ((Boolean) value).booleanValue();
        NearbyFragment nearbyFragment = this.fragment;
        if (empty) {
            nearbyFragment.showState(LocationState.EMPTY);
        } else {
            nearbyFragment.showState(LocationState.CONTENT);
        }
    }
}
