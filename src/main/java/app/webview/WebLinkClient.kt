/*
 * Decides whether each link in a BaseWebActivity's WebView loads in place or opens in another app
 * through an ACTION_VIEW intent. The request-based hook shows the progress bar for loads it keeps,
 * and onPageFinished hides it. Both cast the activity's binding to ActivityWebviewBinding, so that
 * layout must back the activity.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.ActivityWebviewBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseWebActivity

class WebLinkClient(private val activity: BaseWebActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        (activity.getBinding() as ActivityWebviewBinding).progressBar.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean {
        // This string-based overload always keeps the load in the WebView and leaves the progress
        // bar unchanged.
        return false
    }

    // Store, mail and APK links and links outside the allowed prefix are handed to another app;
    // otherwise the WebView loads the URL and the progress bar is shown.
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        webResourceRequest: WebResourceRequest?,
    ): Boolean {
        // A null request gives the text "null", which falls through to the allowed-prefix check.
        val url = webResourceRequest?.url.toString()

        val openedElsewhere = if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
            try {
                val packageName = url.substring("https://play.google.com/store/apps/details?id=".length)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${packageName}")
                )
                activity.startActivity(intent)
                true
            } catch (exc: Exception) {
                // If starting the intent throws, for example when no app handles it, the WebView
                // loads the URL itself.
                false
            }
        } else if (url.startsWith("mailto:")
            || url.endsWith(".apk")
        ) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
                true
            } catch (exc: Exception) {
                false
            }
        } else {
            // Holds one entry, the whole allowed_hosts string, matched as a plain prefix of the
            // URL.
            val allowedHosts = listOf(activity.getString(R.string.allowed_hosts))
            if (allowedHosts.any { url.startsWith(it) }) {
                false
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(intent)
                    true
                } catch (exc: Exception) {
                    false
                }
            }
        }

        if (!openedElsewhere) {
            (activity.getBinding() as ActivityWebviewBinding).progressBar.visibility = View.VISIBLE
        }
        // Returning true makes the WebView cancel its own load.
        return openedElsewhere
    }
}
