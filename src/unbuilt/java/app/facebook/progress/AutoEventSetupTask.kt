/*
 * Runnable that, when the feature flag is enabled and the fetched settings have g set, asks the
 * Graph API for the auto_event_setup_enabled field of the current advertiser id. A non-null
 * response body overwrites AutoEventSetup.state with that flag and this task's timestamp, then
 * applies it. Every path that returns normally ends by clearing pending.
 */
package app.facebook.progress

import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.a_2
import com.facebook.internal.o_2

class AutoEventSetupTask(val timestamp: Long) : Runnable {
    override fun run() {
        if (AutoEventSetup.featureFlags.isEnabled()) {
            val fetchedAppSettings =
                o_2.f(FacebookSdk.b(), false)
            if (fetchedAppSettings != null && fetchedAppSettings.g) {
                val attributionIdentifiers =
                    a_2.a_3.a(FacebookSdk.a())
                // Null when either the identifiers or their a() are null; no request is sent then.
                val advertiserID =
                    if (attributionIdentifiers != null &&
                        attributionIdentifiers.a() != null
                    ) {
                        attributionIdentifiers.a()
                    } else {
                        null
                    }

                if (advertiserID != null) {
                    val parameters = Bundle()
                    parameters.putString("advertiser_id", advertiserID)
                    parameters.putString("fields", "auto_event_setup_enabled")
                    val requestObject = GraphRequest.c_2.g(null, "", null)
                    requestObject.d = parameters
                    val graphResponseBody = requestObject.c().b
                    if (graphResponseBody != null) {
                        val state = AutoEventSetup.state
                        // A missing field counts as disabled rather than keeping the earlier
                        // value.
                        state.enabled = graphResponseBody.optBoolean("auto_event_setup_enabled", false)
                        state.timestamp = timestamp
                        AutoEventSetup.applyState(state)
                    }
                }
            }
        }
        // Runs after every branch, including the disabled and skipped ones, so pending is never
        // left set after a normal return.
        AutoEventSetup.pending.set(false)
    }
}
