package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import push.TokenRegistrar

/**
 * Shared callback; which member is used depends on the object it was created with.
 */
class ConsentCallback(val owner: Any) :
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    OnCompleteListener<String> {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        GdprHelper.onFormLoaded(owner as ConsentRequest, form)
    }

    override fun onComplete(event: Task<String>) {
        val thisRef = owner as MainActivity
        // When the task reports failure, the exception is logged and no token is registered. result is
        // read only after a success.
        if (!event.isSuccessful) {
            AppLog.error(event.exception, "Failed to get firebase token.")
            return
        }
        val token: String = event.result
        TokenRegistrar.register(thisRef, token)
    }
}
