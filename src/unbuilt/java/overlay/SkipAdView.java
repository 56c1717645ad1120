/*
 * Countdown overlay that reveals a skip container and shows how many whole seconds remain before
 * the ad can be skipped.
 */
package overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.g;

public final class SkipAdView extends CountdownOverlayView {

    public TextView skipText;
    public RelativeLayout skipContainer;

    public SkipAdView(Context context) {
        super(context);
    }

    @Override
    public void update(int percentage, int remainingMillis) {
        // Both skipText and skipContainer are dereferenced, so they must be assigned before the
        // first update.
        if (skipContainer.getVisibility() == View.GONE) {
            skipContainer.setVisibility(View.VISIBLE);
        }
        // The remaining time is divided down to whole seconds and then 1 is added: 5000 total and
        // 1200 elapsed leave 3800 ms, giving 3 + 1 = 4.
        int seconds = ((remainingMillis - percentage) / 1000) + 1;
        skipText.setText(g.a(seconds, "You can skip\nad in ", "s"));
    }
}
