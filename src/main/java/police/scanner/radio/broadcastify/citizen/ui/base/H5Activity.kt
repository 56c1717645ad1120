/*
 * Opens a web page described by the intent's extras. The night mode is chosen from extra.theme
 * before the base activity builds its views, and then the toolbar title, JavaScript and the link
 * client are set and the URL is loaded. extra.screen names the page for the analytics resume and
 * pause logs.
 */
package police.scanner.radio.broadcastify.citizen.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.bootstrap.Analytics
import app.settings.ThemeMode
import app.webview.WebLinkClient

/**
 * A web page: extra.url in the web view, extra.title on the toolbar, JavaScript when extra.js,
 * in the theme extra.theme names; extra.screen names the page for analytics.
 */
class H5Activity : BaseWebActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The mode is set before super.onCreate, so the page's views are created in this mode. A
        // light value gives day mode, the default value follows the system, and any other value,
        // including a missing extra, gives night mode.
        delegate.localNightMode = when (intent.getStringExtra("extra.theme")) {
            ThemeMode.LIGHT.mode -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DEFAULT.mode -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_YES
        }
        super.onCreate(savedInstanceState)
        val binding = getBinding()
        binding.appbar.toolbar.title = intent.getStringExtra("extra.title")
        binding.webView.settings.javaScriptEnabled = intent.getBooleanExtra("extra.js", false)
        binding.webView.webViewClient = WebLinkClient(this)
        // Without extra.url the method returns here, and the page stays empty under its toolbar.
        binding.webView.loadUrl(intent.getStringExtra("extra.url") ?: return)
    }

    override fun onResume() {
        super.onResume()
        // A missing extra.screen is logged with an empty name; the same name is used in onPause,
        // so the resume and pause logs pair up.
        Analytics.logScreen(this, intent.getStringExtra("extra.screen") ?: "")
    }

    override fun onPause() {
        Analytics.logScreenPause(intent.getStringExtra("extra.screen") ?: "")
        super.onPause()
    }
}
