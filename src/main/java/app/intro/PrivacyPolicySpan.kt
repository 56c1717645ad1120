/*
 * Opens the privacy policy in the in-app web screen when the span is tapped, and colors the span
 * text blue. The click builds an H5Activity intent with the policy URL, its title, the "policy"
 * screen tag and the current theme mode, then launches it through startActivitySafely. The
 * fragment must still be attached, because requireContext throws otherwise.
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

class PrivacyPolicySpan(
    private val fragment: IntroBPremiumFragment
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = fragment.requireContext()
        val intent = Intent(context, H5Activity::class.java)
            .putExtra(
                "extra.url",
                context.getString(R.string.policy_url)
            )
            .putExtra("extra.title", context.getString(R.string.txt_privacy))
            .putExtra("extra.screen", "policy")
            .putExtra("extra.theme", AppSettings.getThemeMode().mode)
        context.startActivitySafely(intent, -1)   // 传入 Context
    }

    override fun updateDrawState(ds: TextPaint) {
        // This override does not call super, so the only styling it sets is this color.
        ds.color = fragment.resources.getColor(R.color.textBlue)
    }
}
