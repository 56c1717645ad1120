package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import police.scanner.radio.broadcastify.citizen.ui.views.NonSwipeableViewPager;
import police.scanner.radio.broadcastify.citizen.ui.views.ViewPagerIndicator;

/**
 * Holds a page indicator, two MaterialCardViews, two TextViews and a NonSwipeableViewPager under a
 * ConstraintLayout root.
 */
public final class FragmentIntroBBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewPagerIndicator viewPagerIndicator;
    @NonNull
    public final MaterialCardView firstCardView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final MaterialCardView secondCardView;
    /**
     * viewPager keeps the NonSwipeableViewPager type, so that class's own methods need no cast.
     */
    @NonNull
    public final NonSwipeableViewPager viewPager;

    /**
     * The cards and the text views come in same-typed pairs. Argument position alone decides which
     * field gets which view.
     */
    public FragmentIntroBBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPagerIndicator viewPagerIndicator, @NonNull MaterialCardView firstCardView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull MaterialCardView secondCardView, @NonNull NonSwipeableViewPager viewPager) {
        this.rootView = rootView;
        this.viewPagerIndicator = viewPagerIndicator;
        this.firstCardView = firstCardView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.secondCardView = secondCardView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
