/*
 * Wraps a CoordinatorLayout root and one FrameLayout. The constructor stores both, and getRoot
 * returns the CoordinatorLayout rather than the frame.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPremiumBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The first parameter is named coordinatorLayout but is stored in rootView, which getRoot
     * returns.
     */
    public ActivityPremiumBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = coordinatorLayout;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
