/*
 * Keeps typed references to a row layout: a ConstraintLayout root with a title label, a price
 * label and a FrameLayout icon holder, all final and set once in the constructor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutIapItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as a FrameLayout, not an image view, so any icon content goes in as child views.
     */
    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final TextView priceText;

    public LayoutIapItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull FrameLayout iconContainer, @NonNull TextView priceText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconContainer = iconContainer;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
