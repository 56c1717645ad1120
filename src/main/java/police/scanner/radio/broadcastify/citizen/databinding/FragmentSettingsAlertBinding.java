/*
 * Keeps typed references to an alert settings layout: a ConstraintLayout root, a nested app bar
 * binding, an inner content layout, a divider, a list and a message label. Each field is final and
 * assigned once in the constructor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsAlertBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so only base View methods apply without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final IncludeAppbarBinding appbar;

    @NonNull
    public final RecyclerView alertsList;

    /**
     * A second ConstraintLayout field, separate from rootView; getRoot reads rootView, not this
     * one.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    public FragmentSettingsAlertBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull IncludeAppbarBinding appbar, @NonNull RecyclerView alertsList,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.divider = divider;
        this.appbar = appbar;
        this.alertsList = alertsList;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
