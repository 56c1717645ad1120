/*
 * Inline registry view whose constructor adds a transparent web view that fills the frame, or
 * reports a load failure when there is no web view. Page completion sets state 2. resumeViewable
 * moves a loaded state-0 view to state 1 and reports its viewability. loadContent ignores its
 * arguments and reloads only from state 1 or 3.
 */
package app.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class InlineMraidView extends ListenerRegistry {
    public InlineMraidView(Context context, String str, String str2, Boolean bool, Boolean bool2, String[] strArr, MraidListener mraidListener, MraidCallback mraidCallback, FrameLayout frameLayout) {
        super(context, str, str2, bool, strArr, mraidListener, mraidCallback, frameLayout, false, bool2);
        WebView webView = this.webView;
        if (webView != null) {
            // Colour 0 is fully transparent, so the host frame shows through blank areas of the
            // page.
            webView.setBackgroundColor(0);
            addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (mraidListener != null)
            mraidListener.onLoadFailed();
    }

    @Override
    @Deprecated
    public final void loadContent(String str, Boolean bool, ListenerRegistry.LoadCallback loadCallback) {
        if (this.state == 1 || this.state == 3) {
            super.startLoading(null, false, Boolean.FALSE, null);
        }
    }

    @Override
    public final void onPageFinished(WebView webView) {
        // State is set before the superclass handler runs, so that handler already sees state 2.
        this.state = 2;
        super.onPageFinished(webView);
        fireStateChange();
    }

    @Override
    public final void resumeViewable() {
        if (this.state == 0 && this.pageLoaded) {
            this.state = 1;
            fireStateChange();
            prepareViewable();
            // Passes this view's current visibility, so viewability is reported right after the
            // state change.
            setViewable(getVisibility());
        }
    }
}
