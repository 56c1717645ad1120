/*
 * Registry subclass for the expanded view. It enters state 1 and marks MRAID ready when its page
 * finishes, and starts loading only from state 0. On destroy in state 1 it detaches and blanks the
 * web view before posting a cleanup task.
 */
package app.mraid;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class ExpandedMraidView extends ListenerRegistry {
    public Boolean keepOpen;

    public ExpandedMraidView(Context context, String str, String str2, Boolean bool, String[] strArr, MraidListener mraidListener, MraidCallback mraidCallback, ViewGroup viewGroup, boolean z, boolean z2) {
        super(context, str, str2, bool, strArr, mraidListener, mraidCallback, viewGroup, z, z2);
    }

    @Override
    public final void destroy() {
        // Only a view in state 1 gets this teardown, and moving to state 4 first keeps a second
        // destroy call from repeating it.
        if (this.state == 1) {
            this.state = 4;
            WebView webView = this.webView;
            if (webView != null) {
                webView.setWebChromeClient(null);
                this.webView.setWebViewClient(null);
                // The clients are cleared first, so the blank page's load events reach neither
                // client.
                this.webView.loadUrl("about:blank");
            }
            this.handler.post(new androidx.appcompat.widget.h_2(this, 4));
        }
        super.destroy();
    }

    @Override
    @Deprecated
    public final void loadContent(String str, Boolean bool, ListenerRegistry.LoadCallback loadCallback) {
        if (this.state == 0) {
            super.startLoading(str, false, bool, loadCallback);
        }
    }

    @Override
    public final void onPageFinished(WebView webView) {
        super.onPageFinished(webView);
        this.mraidReady = true;
        this.state = 1;
        fireStateChange();
    }
}
