/*
 * Holds a ConstraintLayout root and a single FrameLayout. getRoot returns the root passed as
 * constraintLayout, and frameLayout is kept as given.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentIntroCBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * rootView is filled from the parameter named constraintLayout, and the FrameLayout goes to
     * frameLayout.
     */
    public FragmentIntroCBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
