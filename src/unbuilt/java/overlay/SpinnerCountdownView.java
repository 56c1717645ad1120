/*
 * Countdown overlay built from an inflated layout holding a progress bar and a text view. The
 * constructor sets the bar's rotation once. Each update then fills the bar with elapsed time
 * against the total and shows the seconds left.
 */
package overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SpinnerCountdownView extends CountdownOverlayView {

    public final ProgressBar progressBar;
    public final TextView countdownText;
    public boolean backgroundSet;

    public SpinnerCountdownView(Context context) {
        super(context);
        this.backgroundSet = false;
        // The layout is inflated directly into this view; the two views are then looked up by
        // resource id.
        View root = inflate(context, 2131493063, this);
        progressBar = (ProgressBar) root.findViewById(2131297100);
        countdownText = (TextView) root.findViewById(2131297101);

        // The bar is turned a quarter turn counterclockwise about its center. setFillAfter keeps
        // it turned after the animation ends.
        Animation animation = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        progressBar.startAnimation(animation);
    }

    @Override
    public void update(int percentage, int remainingMillis) {
        // The background drawable is loaded only on the first update; backgroundSet blocks later
        // reloads.
        if (!backgroundSet) {
            backgroundSet = true;
            Drawable drawable = getResources().getDrawable(2131230922);
            progressBar.setBackground(drawable);
        }
        // The total sets the bar's maximum and fills the secondary track, while the elapsed value
        // sets the primary progress.
        progressBar.setMax(remainingMillis);
        progressBar.setSecondaryProgress(remainingMillis);
        progressBar.setProgress(percentage);

        // 9500 total and 2000 elapsed leave 7500 ms, giving 7 + 1 = 8.
        int seconds = ((remainingMillis - percentage) / 1000) + 1;
        countdownText.setText(String.valueOf(seconds));
    }
}
