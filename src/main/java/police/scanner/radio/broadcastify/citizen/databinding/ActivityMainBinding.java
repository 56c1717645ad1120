/*
 * Holds typed references to a screen's views so callers reach them through fields instead of
 * looking them up by id. The constructor stores each view once, and getRoot returns the outer
 * ConstraintLayout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    public final FrameLayout miniPlayerContainer;

    /**
     * Both containers are FrameLayouts, so only argument order tells mainContainer from
     * miniPlayerContainer. Swapping them compiles but binds the wrong views.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout mainContainer, @NonNull FrameLayout miniPlayerContainer) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.miniPlayerContainer = miniPlayerContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
