/*
 * Gives typed access to a list screen built from an app bar binding, a RecyclerView, a
 * MultiStateView and a SwipeRefreshLayout. All are held in final fields set once by the
 * constructor. The root is a separate ConstraintLayout, so getRoot never returns the refresh
 * layout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentAlertsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final IncludeAppbarBinding appbar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The com.kennyc MultiStateView switches which child is shown, such as content, loading, error
     * or empty. This class just keeps the reference.
     */
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentAlertsBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar, @NonNull RecyclerView recyclerView, @NonNull MultiStateView multiStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
