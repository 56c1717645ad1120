/*
 * Holds the views of a refreshable list whose outermost view is a SwipeRefreshLayout, along with
 * its RecyclerView and MultiStateView. The rootView and swipeRefreshLayout fields share a type,
 * and nothing here requires them to be distinct objects.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentBrowseAllBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both SwipeRefreshLayout parameters are stored separately. Swapping the first and last
     * arguments compiles without error.
     */
    public FragmentBrowseAllBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MultiStateView multiStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.multiStateView = multiStateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
