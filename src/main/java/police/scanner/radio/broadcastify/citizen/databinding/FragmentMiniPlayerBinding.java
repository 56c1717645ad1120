/*
 * Holds direct references to the mini player's views so the screen can fill them without id
 * lookups; the constructor only stores them and getRoot returns the top ConstraintLayout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The mini player: the station's art and title, the stream title, the listen time and the sleep
 * timer's remaining time.
 */
public final class FragmentMiniPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView trackText;
    @NonNull
    public final TextView timeText;
    /**
     * A TextView: the sleep timer's remaining time arrives as text, kept apart from the listen
     * time in timeText.
     */
    @NonNull
    public final TextView stateView;

    public FragmentMiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull TextView trackText, @NonNull TextView timeText,
            @NonNull TextView stateView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.trackText = trackText;
        this.timeText = timeText;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
