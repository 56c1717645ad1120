/*
 * Holds the views of a filtered list layout: three chip text views, a RecyclerView inside a
 * MultiStateView and a SwipeRefreshLayout, and a Toolbar. The constructor stores all eight
 * arguments as final fields, and getRoot returns the ConstraintLayout root. locationChip is typed
 * AppCompatTextView, while genreChip and filterChip are plain TextView.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.kennyc.view.MultiStateView;

public final class FragmentCountryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView genreChip;
    @NonNull
    public final TextView filterChip;
    /**
     * AppCompatTextView extends TextView, so code can treat all three chips as TextView. Passing a
     * plain TextView as this argument, however, does not compile.
     */
    @NonNull
    public final AppCompatTextView locationChip;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The Toolbar is stored last and is not the root. getRoot returns rootView, not this Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes eight positional arguments in field order. genreChip and filterChip share a
     * type, so swapping them compiles but binds the wrong views.
     */
    public FragmentCountryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView genreChip, @NonNull TextView filterChip, @NonNull AppCompatTextView locationChip, @NonNull RecyclerView recyclerView, @NonNull MultiStateView multiStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.genreChip = genreChip;
        this.filterChip = filterChip;
        this.locationChip = locationChip;
        this.recyclerView = recyclerView;
        this.multiStateView = multiStateView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
