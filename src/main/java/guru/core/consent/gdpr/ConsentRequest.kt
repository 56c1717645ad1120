/*
 * Builds the Consent request that the consent helpers take: the Builder gathers an under-age flag,
 * an optional debug geography and hashed test device ids, and build() turns them into UMP
 * ConsentRequestParameters together with the activity and a completion listener, while any
 * ConsentListener handed over is dropped.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError

@Keep
class ConsentRequest(
    val activity: Activity,
    val params : ConsentRequestParameters,
    @Suppress("UNUSED_PARAMETER") listener: ConsentListener?,
    val consentGatheringCompleteListener: GatheringCompleteListener?,
) {

    // The passed listener is not kept; this is always null
    val listener: ConsentListener? = null

    /**
     * A fun interface, so a lambda can be passed; ConsentManager.gather hands it null when ads can
     * already be requested, else the FormError it gets.
     */
    fun interface GatheringCompleteListener {
        fun onConsentGatheringComplete(consentError: FormError?)
    }

    interface ConsentListener

    /**
     * As a data class, equals, hashCode and copy see only activity, so a copy starts with none of
     * the settings below.
     */
    @Keep
    data class Builder(
        val activity: Activity
    ) {

        private var consentListener: ConsentListener? = null

        private var consentGatheringCompleteListener: GatheringCompleteListener? = null

        private var tagForUnderAgeOfConsent: Boolean = false

        var debugGeography: Int? = null

        /**
         * A set, so an id added twice counts once; each addDeviceIds call adds to the ids already
         * held.
         */
        private val testDeviceIds = HashSet<String>()

        /**
         * Returns the builder unchanged without storing the listener.
         */
        fun withListener(listener: ConsentListener) = this

        fun withConsentGatheringCompleteListener(listener: GatheringCompleteListener) =
            apply { this.consentGatheringCompleteListener = listener }

        fun tagForUnderAgeOfConsent(enabled: Boolean) =
            apply { this.tagForUnderAgeOfConsent = enabled }

        fun debugGeography(geography: Int?) = apply { this.debugGeography = geography }

        fun addDeviceIds(ids: Set<String>) = apply { this.testDeviceIds.addAll(ids) }

        fun build(): ConsentRequest {

            val paramsBuilder = ConsentRequestParameters.Builder()
            // Always set, false unless tagForUnderAgeOfConsent(true) was called.
            paramsBuilder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
            // Debug settings are built only when a geography or at least one device id is set.
            // Otherwise the parameters carry none.
            if (debugGeography != null || testDeviceIds.isNotEmpty()) {
                val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                // A null geography leaves the debug geography untouched.
                debugGeography?.let {
                    debugSettingsBuilder.setDebugGeography(it)
                }
                // Device ids are added in the set's iteration order.
                testDeviceIds.forEach {
                    debugSettingsBuilder.addTestDeviceHashedId(it)
                }
                paramsBuilder.setConsentDebugSettings(debugSettingsBuilder.build())
            }


            return ConsentRequest(
                activity = activity,
                params = paramsBuilder.build(),
                listener = null,
                consentGatheringCompleteListener = consentGatheringCompleteListener
            )
        }
    }


}
