/*
 * FrameLayout base for countdown overlays. Subclasses treat update's first argument as elapsed
 * milliseconds and the second as the total.
 */
package overlay;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class CountdownOverlayView extends FrameLayout {

    public CountdownOverlayView(Context context) {
        super(context);
    }

    public abstract void update(int percentage, int remainingMillis);
}
