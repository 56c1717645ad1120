/*
 * Holds the views of a rating layout with a comment box: an EditText for input, a prompt, a send
 * control and a StarsRatingView. Every field is final and set once in the constructor, and getRoot
 * returns the root ConstraintLayout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import police.scanner.radio.broadcastify.citizen.ui.rate.StarsRatingView;

public final class FrRateUsRatedForCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView promptText;
    /**
     * The send control is typed as TextView rather than Button, so click handling is attached
     * through the plain View API.
     */
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final StarsRatingView starsRatingView;

    /**
     * Arguments are positional. editText is the fourth, promptText and sendButton are the
     * fifth and sixth, and starsRatingView is the seventh. Swapping the same-typed TextViews still
     * compiles.
     */
    public FrRateUsRatedForCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rateTitle, @NonNull ImageView imageView, @NonNull EditText editText, @NonNull TextView promptText, @NonNull TextView sendButton, @NonNull StarsRatingView starsRatingView) {
        this.rootView = rootView;
        this.editText = editText;
        this.promptText = promptText;
        this.sendButton = sendButton;
        this.starsRatingView = starsRatingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
