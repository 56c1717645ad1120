/*
 * Holds direct references to the views of the intro's premium offer layout, so the screen reaches
 * them without id lookups. The constructor only stores the views it is handed, none of them null.
 * getRoot returns the top ConstraintLayout, which is how ViewBinding exposes the layout as a
 * whole.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import police.scanner.radio.broadcastify.citizen.ui.views.PremiumOptionView;

/**
 * The intro's premium offer: close, the three products, the free-trial mark, the buy button and
 * the privacy and terms links.
 */
public final class FragmentIntroBPremiumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView closeButton;
    /**
     * The three products use the app's own PremiumOptionView, so how each looks and is selected
     * comes from that class, not from this binding.
     */
    @NonNull
    public final PremiumOptionView optionFirst;
    @NonNull
    public final PremiumOptionView optionSecond;
    @NonNull
    public final PremiumOptionView optionThird;
    @NonNull
    public final TextView freeTrialText;
    @NonNull
    public final Button buyButton;
    @NonNull
    public final TextView termsText;

    /**
     * Each argument goes to the field of the same name; nothing is looked up or checked here.
     */
    public FragmentIntroBPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeButton,
            @NonNull PremiumOptionView optionFirst, @NonNull PremiumOptionView optionSecond,
            @NonNull PremiumOptionView optionThird, @NonNull TextView freeTrialText, @NonNull Button buyButton,
            @NonNull TextView termsText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
        this.optionThird = optionThird;
        this.freeTrialText = freeTrialText;
        this.buyButton = buyButton;
        this.termsText = termsText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
