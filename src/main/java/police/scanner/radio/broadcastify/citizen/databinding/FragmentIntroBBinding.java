/*
 * Holds a paged intro layout's views: a NonSwipeableViewPager, a ViewPagerIndicator, next and done
 * MaterialCardViews and two text views. Each reference is set once in the constructor, and getRoot
 * returns the ConstraintLayout root. This class does not advance pages or update the indicator
 * itself.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import police.scanner.radio.broadcastify.citizen.ui.views.NonSwipeableViewPager;
import police.scanner.radio.broadcastify.citizen.ui.views.ViewPagerIndicator;

public final class FragmentIntroBBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewPagerIndicator viewPagerIndicator;
    /**
     * nextCard and doneCard are both MaterialCardView, and the two text views are both TextView.
     * Each pair relies only on argument position in the constructor.
     */
    @NonNull
    public final MaterialCardView nextCard;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final MaterialCardView doneCard;
    /**
     * This is a custom pager type from ui.views rather than the androidx ViewPager. This class
     * only stores it.
     */
    @NonNull
    public final NonSwipeableViewPager viewPager;

    public FragmentIntroBBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPagerIndicator viewPagerIndicator, @NonNull MaterialCardView nextCard, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull MaterialCardView doneCard, @NonNull NonSwipeableViewPager viewPager) {
        this.rootView = rootView;
        this.viewPagerIndicator = viewPagerIndicator;
        this.nextCard = nextCard;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.doneCard = doneCard;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
