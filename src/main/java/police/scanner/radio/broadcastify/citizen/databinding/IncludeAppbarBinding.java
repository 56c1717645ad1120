/*
 * Wraps an AppBarLayout and its toolbar child; bind is the entry point that looks up the toolbar
 * inside a given view and builds the binding, failing fast with an exception when the toolbar is
 * missing.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import police.scanner.radio.broadcastify.citizen.R;

public final class IncludeAppbarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    public IncludeAppbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAppbarBinding bind(@NonNull View rootView) {
        // Casts without a check, so passing any other view type throws ClassCastException.
        AppBarLayout appBar = (AppBarLayout) rootView;

        int id = R.id.toolbar;
        // Looks for the id below rootView, not on rootView itself, and yields null when no match
        // exists.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new IncludeAppbarBinding(appBar, toolbar);
    }

}
