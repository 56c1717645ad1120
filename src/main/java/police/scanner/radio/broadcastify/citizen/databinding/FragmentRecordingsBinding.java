/*
 * Keeps typed references to the views of a ConstraintLayout-rooted screen: a nested app bar
 * binding, a recycler list, a MultiStateView and a SwipeRefreshLayout. All five fields are final
 * and set once by the constructor, so a fresh instance is needed whenever the view tree is
 * re-created.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentRecordingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the nested binding, not the app bar view itself, so the toolbar is reached as
     * appbar.toolbar.
     */
    @NonNull
    public final IncludeAppbarBinding appbar;

    @NonNull
    public final RecyclerView recordingsList;

    @NonNull
    public final MultiStateView multiStateView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public FragmentRecordingsBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar,
            @NonNull RecyclerView recordingsList, @NonNull MultiStateView multiStateView,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.recordingsList = recordingsList;
        this.multiStateView = multiStateView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
