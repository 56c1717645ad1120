package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import police.scanner.radio.broadcastify.citizen.ui.rate.StarsRatingView;

/**
 * Exposes an EditText, two TextViews and a StarsRatingView beneath a ConstraintLayout root.
 */
public final class FrRateUsRatedForCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final StarsRatingView starsRatingView;

    /**
     * Arguments are positional. editText is the fourth, firstTextView and secondTextView are the
     * fifth and sixth, and starsRatingView is the seventh. Swapping the same-typed TextViews still
     * compiles.
     */
    public FrRateUsRatedForCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rateTitle, @NonNull ImageView imageView, @NonNull EditText editText, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull StarsRatingView starsRatingView) {
        this.rootView = rootView;
        this.editText = editText;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.starsRatingView = starsRatingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
