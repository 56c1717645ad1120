package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The premium screen: the popular product, the two others, the buy button and the restore entry.
 */
public final class FragmentPremiumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final IncludeAppbarBinding appbar;
    @NonNull
    public final Button popularOption;
    @NonNull
    public final Button secondOption;
    @NonNull
    public final Button thirdOption;
    @NonNull
    public final Button buyButton;
    @NonNull
    public final TextView restorePurchase;

    public FragmentPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar,
            @NonNull Button popularOption, @NonNull Button secondOption, @NonNull Button thirdOption,
            @NonNull Button buyButton, @NonNull TextView restorePurchase) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.popularOption = popularOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.buyButton = buyButton;
        this.restorePurchase = restorePurchase;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
