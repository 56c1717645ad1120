package guru.core.consent.gdpr

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import app.callbacks.AdsConsentHandler
import app.callbacks.ConsentCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * A single object, so one consentForm is shared by the whole process.
 */
@Keep
object GdprHelper {

    /**
     * Replaced each time loadForm or checkForm loads a form; the last load wins.
     */
    var consentForm: ConsentForm? = null

    fun request(
        request: ConsentRequest
    ) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        consentInformation.requestConsentInfoUpdate(
            request.activity,
            request.params,
            {
                // Load the form only when one is available
                if (consentInformation.isConsentFormAvailable) {
                    loadForm(request)
                } else {
                    request.listener
                }
            },
            { request.listener }
        )
    }


    private fun loadForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(
            request.activity,
            ConsentCallback(request),
            AdsConsentHandler(request)
        )
    }

    /** A form loaded for [request]: it is shown when consent is required, else consent is granted. */
    fun onFormLoaded(request: ConsentRequest, loadedForm: ConsentForm) {
        consentForm = loadedForm
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        // The status reads as UNKNOWN (0) until consent information has been updated.
        val consentStatus = consentInformation.consentStatus

        // Status REQUIRED (2): the form has to be shown
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            request.listener
            // When the form is dismissed, checkForm loads a fresh form, which replaces
            // consentForm again.
            loadedForm.show(request.activity) {
                checkForm(request)
            }
        } else {
            request.listener
            grantConsent(request.activity)
        }
    }

    /** No form could be loaded for [request]. */
    @Suppress("UNUSED_PARAMETER")
    fun onFormLoadFailed(request: ConsentRequest, e: FormError?) {
        request.listener
    }

    private fun grantConsent(context: Context) {

    }

    private fun checkForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(
            request.activity,
            { loadedForm ->
                consentForm = loadedForm
                UserMessagingPlatform.getConsentInformation(request.activity)
                request.listener
                grantConsent(request.activity)
            },
            { request.listener }
        )
    }

    private fun revokeConsent() {

    }

    fun reset(activity: Activity) {
        // Until another update answers, request sees no form and skips loadForm.
        UserMessagingPlatform.getConsentInformation(activity).reset()
    }


}
