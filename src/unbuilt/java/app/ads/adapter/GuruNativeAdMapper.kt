/*
 * Native ad mapper that the banner loader fills; its view override does nothing.
 */
package app.ads.adapter

import android.view.View
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

class GuruNativeAdMapper : UnifiedNativeAdMapper() {
    override fun a(view: View) {
        // No-op.
    }
}
