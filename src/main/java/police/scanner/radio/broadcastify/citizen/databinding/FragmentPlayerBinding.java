/*
 * Holds direct references to the player screen's views, the app bar among them as a nested
 * binding, so the screen reaches them without id lookups. The constructor only stores what it is
 * given and getRoot returns the top ConstraintLayout.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The player: the station's art, names and times, and the transport buttons.
 */
public final class FragmentPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A binding of its own: the app bar's views are reached through it, not through fields of this
     * class.
     */
    @NonNull
    public final IncludeAppbarBinding appbar;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView trackName;
    @NonNull
    public final TextView infoText;
    /**
     * Typed as a plain View, so the layout may use any view type as the live mark.
     */
    @NonNull
    public final View liveIndicator;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView timerText;
    /**
     * Play and stop are separate ImageButtons rather than one toggle.
     */
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageButton stopButton;

    public FragmentPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAppbarBinding appbar,
            @NonNull ImageView iconImage, @NonNull TextView trackName, @NonNull TextView infoText,
            @NonNull View liveIndicator, @NonNull TextView timeText, @NonNull TextView timerText,
            @NonNull ImageButton playButton, @NonNull ImageButton stopButton) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.iconImage = iconImage;
        this.trackName = trackName;
        this.infoText = infoText;
        this.liveIndicator = liveIndicator;
        this.timeText = timeText;
        this.timerText = timerText;
        this.playButton = playButton;
        this.stopButton = stopButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
