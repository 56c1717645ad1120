/*
 * Handles the contact us choice list. Index 0 composes feedback with the issue subject and index 1
 * with the feature subject, and each logs its own action; any other index only dismisses. Sending
 * runs in GlobalScope on the IO dispatcher, so it is not tied to the dialog or screen lifecycle
 * and keeps going after dismissal.
 */
package app.settings.listeners

import android.content.Context
import android.content.DialogInterface
import app.bootstrap.Analytics
import app.feedback.composeFeedback
import app.feedback.sendFeedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.R

class ContactUsDialogClickListener(
    val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which != 0) {
            if (which == 1) {
                val subject: String = context.getString(R.string.contact_us_subject_feature)
                // The subject is read before the launch; the lambda only captures it and the
                // context and is handed to sendFeedback.
                val compose: suspend () -> Unit = { composeFeedback(subject, context) }
                GlobalScope.launch(Dispatchers.IO) {
                    sendFeedback(context, compose)
                }
                Analytics.logAction(
                    6,
                    "contact_us_feature_clk",
                    null
                )
            }
        } else {
            val subject: String = context.getString(R.string.contact_us_subject_issue)
            val compose: suspend () -> Unit = { composeFeedback(subject, context) }
            GlobalScope.launch(Dispatchers.IO) {
                sendFeedback(context, compose)
            }
            Analytics.logAction(
                6,
                "contact_us_issue_clk",
                null
            )
        }

        // Dismissal happens for every index, including ones other than 0 and 1.
        dialog.dismiss()
    }
}
