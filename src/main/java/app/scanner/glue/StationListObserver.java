/*
 * Pushes each new nearby station list into the adapter of the screen's RecyclerView. It first sets
 * the view model's current selection on the adapter, then hands over a mutable copy of the list. A
 * null list, a missing binding, or an adapter that is not a StationAdapter all lead to no change.
 */
package app.scanner.glue;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseNearbyBinding;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter;

public final class StationListObserver implements Observer {
    public final NearbyFragment fragment;

    public StationListObserver(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        if (list != null) {
            FragmentBrowseNearbyBinding binding = (FragmentBrowseNearbyBinding) fragment.binding;
            // The adapter stays null when the binding has been released, so later steps skip it.
            RecyclerView.Adapter adapter = null;
            if (binding != null) {
                adapter = binding.recyclerView.getAdapter();
            }
            StationAdapter stationAdapter = adapter instanceof StationAdapter ? (StationAdapter) adapter : null;
            if (stationAdapter != null) {
                // The selection is set before the list, so the rows built for the new list can
                // already see which feed is selected.
                stationAdapter.setSelectedFeedId(fragment.getNearbyViewModel().selection);
            }
            if (stationAdapter != null) {
                // toMutableList copies the items, so the adapter never holds the same list object
                // that the LiveData emitted.
                stationAdapter.setList(CollectionsKt.toMutableList((Collection) list));
            }
        }
    }
}
