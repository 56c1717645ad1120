/*
 * Holds direct references to the settings views that code reaches, under a NestedScrollView root,
 * so the whole screen scrolls as one; getRoot returns that root.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Settings: the rows, and the premium section whose content follows the premium state.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    /**
     * Typed as a plain View, so the layout may use any view type for the banner.
     */
    @NonNull
    public final View premiumBanner;
    @NonNull
    public final LinearLayout premiumContainer;
    /**
     * A FrameLayout, so views placed in it stack on one another, unlike premiumContainer, which
     * lays its children out in a line.
     */
    @NonNull
    public final FrameLayout premiumSlot;

    public FragmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull View premiumBanner,
            @NonNull LinearLayout premiumContainer, @NonNull FrameLayout premiumSlot) {
        this.rootView = rootView;
        this.premiumBanner = premiumBanner;
        this.premiumContainer = premiumContainer;
        this.premiumSlot = premiumSlot;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
