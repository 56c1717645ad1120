/*
 * Keeps references to a rating layout's image and its StarsRatingView, stored once by the
 * constructor. getRoot returns the ConstraintLayout passed as rootView.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import police.scanner.radio.broadcastify.citizen.ui.rate.StarsRatingView;

public final class FrRateUsNoRatingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    /**
     * The custom view comes from the ui.rate package. This class holds the reference but does not
     * configure it.
     */
    @NonNull
    public final StarsRatingView starsRatingView;

    public FrRateUsNoRatingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull StarsRatingView starsRatingView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.starsRatingView = starsRatingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
