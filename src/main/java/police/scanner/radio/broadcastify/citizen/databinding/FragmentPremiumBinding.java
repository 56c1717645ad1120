/*
 * Holds direct references to the premium screen's views, with the app bar as a nested binding; the
 * constructor only stores them and getRoot returns the top ConstraintLayout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The premium screen: the popular product, the two others and the buy button.
 */
public final class FragmentPremiumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The app bar's own views are reached through this binding, not through fields here.
     */
    @NonNull
    public final IncludeAppbarBinding appbar;
    /**
     * The three products are plain Buttons here, unlike the PremiumOptionView rows of the intro
     * offer.
     */
    @NonNull
    public final Button popularOption;
    @NonNull
    public final Button secondOption;
    @NonNull
    public final Button thirdOption;
    @NonNull
    public final Button buyButton;

    public FragmentPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar,
            @NonNull Button popularOption, @NonNull Button secondOption, @NonNull Button thirdOption,
            @NonNull Button buyButton) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.popularOption = popularOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.buyButton = buyButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
