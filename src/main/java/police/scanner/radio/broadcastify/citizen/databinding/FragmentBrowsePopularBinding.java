/*
 * Holds references for another refreshable list rooted at a SwipeRefreshLayout, with a
 * RecyclerView for rows and a MultiStateView for switching displayed states. Every field is final
 * and set once in the constructor, and getRoot returns the first constructor argument.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentBrowsePopularBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The first and last arguments are both SwipeRefreshLayout. The first becomes the root
     * returned by getRoot, and the last is kept as swipeRefreshLayout.
     */
    public FragmentBrowsePopularBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MultiStateView multiStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
