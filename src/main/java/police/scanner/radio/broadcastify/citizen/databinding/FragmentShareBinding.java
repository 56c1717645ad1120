/*
 * Keeps typed references to a layout whose root is a LinearLayout, holding title, subtitle and
 * footer labels around a recycler list. The constructor sets each final field once, and getRoot
 * returns that LinearLayout typed as a View.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentShareBinding implements ViewBinding {
    /**
     * Because the root is a LinearLayout, any view added to it directly takes
     * LinearLayout.LayoutParams.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView shareList;

    @NonNull
    public final TextView footerText;

    public FragmentShareBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RecyclerView shareList,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.shareList = shareList;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
