package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

@Keep
class ConsentManager(private val activity: Activity) {
    private val consentInformation: ConsentInformation

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    init {
        // Read once here. canRequestAds and isPrivacyOptionsRequired always read this same
        // instance instead of looking it up again.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
    }

    /**
     * The second callback passes its error straight to the listener. The first reports null when
     * nothing needs gathering, or loads and shows the consent form.
     */
    fun gather(request: ConsentRequest) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            request.params,
            {
                // The listener is optional, so when it is null the completion is dropped without
                // any notice.
                val callback = ConsentForm.OnConsentFormDismissedListener { consentError ->
                    request.consentGatheringCompleteListener?.onConsentGatheringComplete(consentError)
                }
                if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                    // Ads can already be requested, nothing to gather
                    callback.onConsentFormDismissed(null)
                } else {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback)
                }
            },
            { consentError ->
                request.consentGatheringCompleteListener?.onConsentGatheringComplete(consentError)
            }
        )
    }

    /** Shows the privacy options form; the listener hears when it is dismissed or cannot show. */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

}
