/*
 * Runnable that reacts to a failed load of expanded content for a URL. When the registry's context
 * is an Activity, it posts follow-up work to the UI thread, using a different runnable for primary
 * and non-primary loads. Otherwise it logs the failure at error level.
 */
package app.mraid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.internal.n_2;

import app.logging.Logger;
import app.tasks.UiTask;

public final class ExpandLoadFailureTask implements Runnable {
    public final ListenerRegistry mraidView;
    public final boolean primary;
    public final String url;

    public ExpandLoadFailureTask(ListenerRegistry mraidView, boolean primary, String url) {
        this.mraidView = mraidView;
        this.primary = primary;
        this.url = url;
    }

    @Override
    public final void run() {
        Context context = mraidView.context;
        Logger.debug();
        if (this.primary) {
            // Only an Activity offers runOnUiThread, so any other context falls through to
            // logging.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new n_2(1, mraidView, this.url));
                return;
            }
            String message = androidx.browser.trusted.e_2.a("Could not load part 2 expanded content for URL: ", this.url);
            // Logs only when the configured level's value is at or below error's, meaning error
            // output is enabled.
            if (Logger.level.getValue() <= Logger.Level.error.getValue()) {
                Log.e("HyBid-MRAID", message);
                return;
            }
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new UiTask(1, mraidView, this.url));
                return;
            }
            String message = androidx.browser.trusted.e_2.a("Could not load part 2 expanded content for URL: ", this.url);
            if (Logger.level.getValue() <= Logger.Level.error.getValue()) {
                Log.e("HyBid-MRAID", message);
            }
        }
    }
}
