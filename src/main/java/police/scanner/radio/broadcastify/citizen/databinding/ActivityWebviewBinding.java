/*
 * Bundles a web page layout's views into final fields: a nested IncludeAppbarBinding, a progress
 * bar, a text view and the WebView. getRoot returns the ConstraintLayout passed first to the
 * constructor.
 */
package police.scanner.radio.broadcastify.citizen.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    /**
     * This is a binding object, not a View. The included app bar's views are reached through its
     * own fields.
     */
    @NonNull
    public final IncludeAppbarBinding appbar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    public ActivityWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull IncludeAppbarBinding appbar, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.textView = textView;
        this.appbar = appbar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
