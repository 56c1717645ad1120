package guru.core.consent.gdpr

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzcw
import o3.b_2
import o3.f

/**
 * A single object, so one consentForm is shared by the whole process.
 */
@Keep
object GdprHelper {

    /**
     * Replaced each time loadForm or checkForm loads a form; the last load wins.
     */
    var consentForm: b_2? = null

    fun request(
        request: ConsentRequest
    ) {
        val consentInformation = zza.a(request.activity).b()
        consentInformation.c(
            request.activity,
            request.params,
            {
                // Load the form only when one is available
                if (consentInformation.c.c.get() != null) {
                    loadForm(request)
                } else {
                    request.listener
                }
            },
            { request.listener }
        )
    }


    private fun loadForm(request: ConsentRequest) {
        f.a(
            request.activity,
            { loadedForm ->
                consentForm = loadedForm
                val consentInformation = zza.a(request.activity).b()
                // The status reads as 0 when consentInformation.e() is false, so the form is shown
                // only for a stored value of 2.
                val consetStorageStatus = if (consentInformation.e()) {
                    consentInformation.a.b.getInt("consent_status", 0)
                } else 0

                // Stored status 2: the form has to be shown
                if (consetStorageStatus == 2) {
                    request.listener
                    // When the form is dismissed, checkForm loads a fresh form, which replaces
                    // consentForm again.
                    loadedForm.a(request.activity) {
                        checkForm(request)
                    }
                } else {
                    request.listener
                    grantConsent(request.activity)
                }
            },
            { request.listener }
        )
    }

    private fun grantConsent(context: Context) {

    }

    private fun checkForm(request: ConsentRequest) {
        f.a(
            request.activity,
            { loadedForm ->
                consentForm = loadedForm
                zza.a(request.activity).b()
                request.listener
                grantConsent(request.activity)
            },
            { request.listener }
        )
    }

    private fun revokeConsent() {

    }

    fun reset(activity: Activity) {
        val consentInformation = zza.a(activity).b()
        // Until another update sets a form, request sees none and skips loadForm.
        consentInformation.c.c.set(null)
        val consentStorage = consentInformation.a
        val application = consentStorage.a
        val writtenKeys = consentStorage.c
        // The written keys must be removed before the list is cleared, because clearing first
        // would lose which keys to remove.
        zzcw.b(application, writtenKeys)
        writtenKeys.clear()
        // commit writes synchronously, so the keys are gone before the flag below is reset.
        consentStorage.b.edit()
            .remove("stored_info")
            .remove("consent_status")
            .remove("consent_type")
            .remove("privacy_options_requirement_status")
            .remove("is_pub_misconfigured")
            .remove("written_values")
            .commit()
        synchronized(consentInformation.d) {
            consentInformation.g = false
        }
    }


}
