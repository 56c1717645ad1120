/*
 * Opens the terms of service in the in-app web screen when the span is tapped, and styles the span
 * as blue, underlined link text. The click builds an H5Activity intent with the terms URL, its
 * title, the "tos" screen tag and the current theme mode, then launches it through
 * startActivitySafely. The fragment must still be attached, because requireContext throws
 * otherwise.
 */
package app.intro

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ext.startActivitySafely
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.H5Activity
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

class TermsOfServiceSpan(
    private val fragment: IntroBPremiumFragment
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = fragment.requireContext()
        val intent = Intent(context, H5Activity::class.java)
            .putExtra(
                "extra.url",
                context.getString(R.string.terms_url)
            )
            .putExtra("extra.title", context.getString(R.string.msg_terms))
            .putExtra("extra.screen", "tos")
            .putExtra("extra.theme", AppSettings.getThemeMode().mode)
        context.startActivitySafely(intent, -1)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = fragment.resources.getColor(R.color.textBlue)
        // Because super is not called, the underline is set explicitly here.
        ds.isUnderlineText = true
    }

}
