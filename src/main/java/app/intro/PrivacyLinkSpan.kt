/*
 * A clickable span for the intro screen's privacy link. A click opens H5Activity with the privacy
 * URL and title, the screen name "policy" and the current theme mode. The link is drawn underlined
 * on top of the span's default link styling.
 */
package app.intro

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.settings.AppSettings
import app.ext.startActivitySafely
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment

class PrivacyLinkSpan(val fragment: IntroBFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        context.startActivitySafely(Intent(context, H5Activity::class.java)
            .putExtra("extra.url", context.getString(R.string.privacy_url))
            .putExtra("extra.title", context.getString(R.string.privacy))
            .putExtra("extra.screen", "policy")
            .putExtra("extra.theme", AppSettings.getThemeMode().mode), -1)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super applies the default link color from the paint before the underline is set.
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
