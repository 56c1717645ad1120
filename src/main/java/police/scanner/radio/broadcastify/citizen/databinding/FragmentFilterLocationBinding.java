/*
 * Keeps references to a layout with two RecyclerViews, stateList and countyList, plus a Toolbar,
 * all set once in the constructor. getRoot returns the ConstraintLayout root. The class holds the
 * lists but does not coordinate what either one shows.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFilterLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This is the first of the two lists in constructor order. The second RecyclerView argument
     * becomes countyList.
     */
    @NonNull
    public final RecyclerView stateList;
    @NonNull
    public final RecyclerView countyList;
    @NonNull
    public final Toolbar toolbar;

    /**
     * stateList and countyList share a type, so only argument position keeps them
     * apart. Swapping them compiles without error.
     */
    public FragmentFilterLocationBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView stateList, @NonNull RecyclerView countyList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.stateList = stateList;
        this.countyList = countyList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
