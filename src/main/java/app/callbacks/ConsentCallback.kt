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

    override fun onComplete(task: Task<String>) {
        val activity = owner as MainActivity
        // When the task reports failure, the exception is logged and no token is registered. result is
        // read only after a success.
        if (!task.isSuccessful) {
            AppLog.error(task.exception, "Failed to get firebase token.")
            return
        }
        val token: String = task.result
        TokenRegistrar.register(activity, token)
    }
}
