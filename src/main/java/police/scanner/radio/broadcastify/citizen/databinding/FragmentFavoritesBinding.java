/*
 * Holds the same view set as FragmentAlertsBinding: an app bar binding, a RecyclerView, a
 * MultiStateView and a SwipeRefreshLayout under a ConstraintLayout root, all in final fields.
 * Though the shapes match, it is a separate type, so the two are not interchangeable.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentFavoritesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final IncludeAppbarBinding appbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Arguments are stored in the order given. The root passed first is what getRoot returns, not
     * the SwipeRefreshLayout.
     */
    public FragmentFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar, @NonNull RecyclerView recyclerView, @NonNull MultiStateView multiStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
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
