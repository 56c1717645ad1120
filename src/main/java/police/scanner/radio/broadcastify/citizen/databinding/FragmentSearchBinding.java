/*
 * Keeps typed references to a search screen's views under a ConstraintLayout root: a result list,
 * a MultiStateView, a search field and a toolbar. The constructor assigns every final field once,
 * and getRoot returns the stored root.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final MultiStateView multiStateView;

    /**
     * This is the AppCompat SearchView, so query listeners must come from the androidx class, not
     * the framework one.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    public FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView resultsList,
            @NonNull MultiStateView multiStateView, @NonNull SearchView searchView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.resultsList = resultsList;
        this.multiStateView = multiStateView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
