package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import o3.a_2
import o3.d
import o3.e_2

@Keep
class ConsentRequest(
    val activity: Activity,
    val params : d,
    @Suppress("UNUSED_PARAMETER") listener: ConsentListener?,
    val consentGatheringCompleteListener: GatheringCompleteListener?,
) {

    // The passed listener is not kept; this is always null
    val listener: ConsentListener? = null

    interface GatheringCompleteListener {
        fun onConsentGatheringComplete(consentError: e_2?)
    }

    interface ConsentListener

    /**
     * As a data class, equals, hashCode and copy cover only activity. The private settings are
     * ignored.
     */
    @Keep
    data class Builder(
        val activity: Activity
    ) {

        private var consentListener: ConsentListener? = null

        private var consentGatheringCompleteListener: GatheringCompleteListener? = null

        private var tagForUnderAgeOfConsent: Boolean = false

        var debugGeography: Int? = null

        private val testDeviceIds = HashSet<String>()

        /**
         * Returns the builder unchanged; the argument is not stored.
         */
        fun withListener(listener: ConsentListener) = this

        fun withConsentGatheringCompleteListener(listener: GatheringCompleteListener) =
            apply { this.consentGatheringCompleteListener = listener }

        fun tagForUnderAgeOfConsent(enabled: Boolean) =
            apply { this.tagForUnderAgeOfConsent = enabled }

        fun debugGeography(geography: Int?) = apply { this.debugGeography = geography }

        /**
         * Ids add up across calls, and duplicates collapse in the set.
         */
        fun addDeviceIds(ids: Set<String>) = apply { this.testDeviceIds.addAll(ids) }

        fun build(): ConsentRequest {

            val paramsBuilder = d.a_2()
            // Debug settings are built only when a geography or at least one device id is set.
            // Otherwise paramsBuilder.a keeps its default.
            if (debugGeography != null || testDeviceIds.isNotEmpty()) {
                val debugSettingsBuilder = a_2.a_3(activity)
                // A null geography leaves debugSettingsBuilder.c untouched.
                debugGeography?.let {
                    debugSettingsBuilder.c = it
                }
                testDeviceIds.forEach {
                    debugSettingsBuilder.a.add(it)
                }
                paramsBuilder.a = debugSettingsBuilder.a()
            }


            return ConsentRequest(
                activity = activity,
                params = d(paramsBuilder),
                listener = null,
                consentGatheringCompleteListener = consentGatheringCompleteListener
            )
        }
    }


}
