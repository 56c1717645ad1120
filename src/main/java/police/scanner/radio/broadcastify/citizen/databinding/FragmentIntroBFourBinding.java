/*
 * Holds an image, a MaterialCardView, a title text and a second text under a ConstraintLayout root
 * that getRoot returns. Unlike the other intro page bindings, it has no firstTextView; its leading
 * text is titleText.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class FragmentIntroBFourBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView secondTextView;

    /**
     * Every parameter type differs except titleText and secondTextView, which are both TextView
     * and depend on position.
     */
    public FragmentIntroBFourBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull MaterialCardView cardView, @NonNull TextView titleText, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
