package app.mraid;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger2;
import app.logging.Logger;
import app.reporting.ErrorReporter;

/**
 * Pushes viewability to the page's mraid object. It takes a View visibility code, where 0 means
 * visible.
 */
public final class ViewableChangeTask implements Runnable {
    public final ListenerRegistry mraidView;
    public final int visibility;

    public ViewableChangeTask(ListenerRegistry mraidView, int i) {
        this.mraidView = mraidView;
        this.visibility = i;
    }

    @Override
    public final void run() {
        boolean z = this.visibility == 0;
        ListenerRegistry mraidView = this.mraidView;
        // isViewable is stored even when the page is not ready. viewableReported then stays false,
        // so a later run still sends it.
        if (z != mraidView.isViewable || !mraidView.viewableReported) {
            mraidView.isViewable = z;
            if (mraidView.pageLoaded) {
                if (mraidView.mraidReady) {
                    Logger.verbose();
                    mraidView.evaluateJs("mraid.fireViewableChangeEvent(" + mraidView.isViewable + ");");
                    // Exposure is all or nothing: 100 when viewable, else 0. For example, a
                    // visible 320x50 view reports 320.0 by 50.0, and a hidden one reports 0.0 by
                    // 0.0.
                    double d = mraidView.isViewable ? 100.0d : 0.0d;
                    Logger.verbose();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("x", mraidView.getX());
                        jSONObject.put("y", mraidView.getY());
                        jSONObject.put("width", (mraidView.getWidth() * d) / 100.0d);
                        jSONObject.put("height", (mraidView.getHeight() * d) / 100.0d);
                    } catch (JSONException e) {
                        // On a JSON failure the event still fires, with whichever fields were
                        // already set.
                        ErrorReporter.reportError();
                        Logger2.logError("MRAIDView", e.getMessage(), null);
                    }
                    mraidView.evaluateJs("mraid.fireExposureChangeEvent(" + d + "," + jSONObject + ",null);");
                    mraidView.viewableReported = true;
                }
            }
        }
    }
}
