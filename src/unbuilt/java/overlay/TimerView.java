/*
 * Countdown overlay that reveals a time container and shows the time left as minutes and seconds
 * separated by a colon.
 */
package overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import format.IntConcat;
import text.StringConcat;

public final class TimerView extends CountdownOverlayView {

    public TextView timeText;
    public RelativeLayout timeContainer;

    public TimerView(Context context) {
        super(context);
    }

    @Override
    public void update(int percentage, int remainingMillis) {
        // timeText and timeContainer are dereferenced here, so they must be assigned before the
        // first update.
        if (timeContainer.getVisibility() == View.GONE) {
            timeContainer.setVisibility(View.VISIBLE);
        }
        // Whole seconds left, rounded as in the other overlays: 125500 total and 500 elapsed give
        // 125 + 1 = 126.
        int seconds = ((remainingMillis - percentage) / 1000) + 1;

        // 126 seconds splits into 2 minutes and 6 seconds. Each part under 10 goes through
        // IntConcat.concat with "0"; larger parts use plain Integer.toString.
        int leftMinutes = seconds / 60;
        int leftSeconds = seconds % 60;

        String minutesString = leftMinutes < 10 ?
                IntConcat.concat(leftMinutes, "0") :
                Integer.toString(leftMinutes);

        String secondsString = leftSeconds < 10 ?
                IntConcat.concat(leftSeconds, "0") :
                Integer.toString(leftSeconds);

        timeText.setText(StringConcat.concat(minutesString, ":", secondsString));
    }
}
