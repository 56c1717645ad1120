/*
 * Runnable that pushes a visibility change into the page as MRAID viewable and exposure events.
 * Visibility 0 (View.VISIBLE) counts as viewable. Events are sent only when viewability changed or
 * has not been reported yet, and only once the page is loaded and MRAID is ready.
 */
package app.mraid;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.HyBidLogger;
import app.logging.Logger;
import app.reporting.ErrorReporter;

public final class ViewableChangeTask implements Runnable {
    public final ListenerRegistry mraidView;
    public final int visibility;

    public ViewableChangeTask(ListenerRegistry mraidView, int visibility) {
        this.mraidView = mraidView;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        boolean viewable = this.visibility == 0;
        ListenerRegistry mraidView = this.mraidView;
        // If the page isn't ready, isViewable is still updated but viewableReported stays false,
        // so a later run sends the events even when the value is unchanged.
        if (viewable != mraidView.isViewable || !mraidView.viewableReported) {
            mraidView.isViewable = viewable;
            if (mraidView.pageLoaded) {
                if (mraidView.mraidReady) {
                    Logger.verbose();
                    mraidView.evaluateJs("mraid.fireViewableChangeEvent(" + mraidView.isViewable + ");");
                    // Exposure is all or nothing. A 300x250 view reports width 300 and height 250
                    // at 100, and 0 by 0 at 0.
                    double exposure = mraidView.isViewable ? 100.0d : 0.0d;
                    Logger.verbose();
                    JSONObject exposedRect = new JSONObject();
                    try {
                        exposedRect.put("x", mraidView.getX());
                        exposedRect.put("y", mraidView.getY());
                        exposedRect.put("width", (mraidView.getWidth() * exposure) / 100.0d);
                        exposedRect.put("height", (mraidView.getHeight() * exposure) / 100.0d);
                    } catch (JSONException e) {
                        ErrorReporter.reportError();
                        HyBidLogger.logError("MRAIDView", e.getMessage(), null);
                    }
                    // The JSONObject's string form is embedded as a JavaScript object literal, and
                    // the third argument is passed as null.
                    mraidView.evaluateJs("mraid.fireExposureChangeEvent(" + exposure + "," + exposedRect + ",null);");
                    mraidView.viewableReported = true;
                }
            }
        }
    }
}
