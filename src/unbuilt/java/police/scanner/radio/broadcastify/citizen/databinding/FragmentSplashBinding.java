/*
 * Holds an outer ConstraintLayout root and an inner ConstraintLayout content area, each assigned
 * once in the constructor; getRoot returns the outer one.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Set from the second constructor argument; getRoot reads rootView, not this field.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    public FragmentSplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
