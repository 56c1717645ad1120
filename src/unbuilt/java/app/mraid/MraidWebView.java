/*
 * WebView for the MRAID registry. It turns off file and content access, enables remote debugging
 * only for debuggable apps, and forwards layout and visibility changes to its owning registry.
 * Layout drives most of the flow: for the registry's current web view it recomputes screen size
 * and scale in early states, measures content unless layout is locked, reports position changes
 * for interstitials, and on the first layout fires the state change and initial viewability. For
 * interstitials, configuration changes refresh the registry's shared display metrics, and
 * visibility callbacks pass visibility to setViewable.
 */
package app.mraid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import app.logging.Logger;
import app.webview.BaseChromeClient;
import app.webview.BaseWebView;

public final class MraidWebView extends BaseWebView {
    public final ListenerRegistry mraid;

    public MraidWebView(ListenerRegistry mraidView, Context context) {
        // The view is built on the application context, while display lookups use the registry's
        // own context.
        super(context.getApplicationContext(), null);
        this.mraid = mraidView;
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Remote debugging only for debuggable builds
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setWebChromeClient(new BaseChromeClient());
        // The static flag makes this branch run only for the first instance created in the
        // process.
        if (!BaseWebView.initialized) {
            BaseWebView.initialized = true;
            getContext();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ListenerRegistry mraidView = this.mraid;
        DisplayMetrics displayMetrics = mraidView.displayMetrics;
        Context context = mraidView.context;
        super.onConfigurationChanged(configuration);
        String orientation = "portrait";
        if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            orientation = "landscape";
        }
        Logger.verbose();
        if (mraidView.isInterstitial) {
            // Before API 30, metrics come from the window manager's default display. From API 30
            // on, the context's display is used and is read only when it is non-null.
            if (Build.VERSION.SDK_INT < 30) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    return;
                }
                return;
            }
            if (context.getDisplay() != null)
                context.getDisplay().getMetrics(displayMetrics);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ListenerRegistry mraidView = this.mraid;
        boolean isInterstitial = mraidView.isInterstitial;
        boolean hidden = true;
        // Only the registry's current web view drives layout updates; any other instance only logs
        // and returns.
        boolean isCurrentWebView = this == mraidView.mraidWebView;
        Logger.level.getValue();
        Logger.Level.warning.getValue();
        if (!isCurrentWebView) {
            Logger.verbose();
            return;
        }
        int state = mraidView.state;
        // Screen size and scale are recalculated only in states 0 and 1.
        if (state == 0 || state == 1) {
            mraidView.calculateScreenSize();
            mraidView.updateScale();
        }
        if (!mraidView.layoutLocked) {
            mraidView.measureContent(true);
            // Interstitials report their position only when it differs from the last reported one.
            // A copy is stored so that later changes to currentPosition don't alter the saved
            // value.
            if (isInterstitial && !mraidView.reportedPosition.equals(mraidView.currentPosition)) {
                mraidView.reportedPosition = new Rect(mraidView.currentPosition);
                mraidView.onPositionChanged();
            }
        }
        // Clearing the flag first makes this block run once. An interstitial becomes state 1 and
        // MRAID ready here, without waiting for a page-finished callback.
        if (mraidView.firstLayout) {
            mraidView.firstLayout = false;
            if (isInterstitial) {
                mraidView.state = 1;
                mraidView.mraidReady = true;
            }
            if (!mraidView.stateChangeSuppressed) {
                Logger.verbose();
                mraidView.fireStateChange();
            }
            if (isInterstitial) {
                mraidView.prepareViewable();
                if (mraidView.isViewable) {
                    hidden = false;
                }
                // Turns the viewable flag back into a View constant: VISIBLE when viewable,
                // otherwise GONE.
                mraidView.setViewable(hidden ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        String visibilityName = ListenerRegistry.visibilityName(visibility);
        Logger.verbose();
        ListenerRegistry mraidView = this.mraid;
        if (mraidView.isInterstitial) {
            mraidView.setViewable(visibility);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int windowVisibility) {
        super.onWindowVisibilityChanged(windowVisibility);
        // The registry is updated with this view's own visibility, not the window's; the window
        // value only goes to visibilityName.
        int visibility = getVisibility();
        ListenerRegistry.visibilityName(windowVisibility);
        ListenerRegistry.visibilityName(visibility);
        Logger.verbose();
        ListenerRegistry mraidView = this.mraid;
        if (mraidView.isInterstitial) {
            mraidView.setViewable(visibility);
        }
    }
}
