/*
 * Builds and launches a mailto intent for support feedback, appending a device-info block after a
 * separator line. sendFeedback switches to the main dispatcher before running the composer it is
 * given, because composeFeedback does not switch dispatchers itself.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.bootstrap.DeviceInfoBuilder
import app.ext.startActivitySafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import police.scanner.radio.broadcastify.citizen.R

/**
 * Opens an e-mail to the app's support address with [subject], [text] and the device's details
 * (app version, device id, model...) that support needs.
 */
suspend fun composeFeedback(subject: String, context: Context, text: String = "") {
    // Example: text "Crash" gives the body "Crash", a blank line, "---", then the device info on
    // the next line.
    val body = "$text\n\n---\n${DeviceInfoBuilder.buildDeviceInfo(context)}"
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, body)
    context.startActivitySafely(intent, -1)
}

/** Runs [compose] on the main thread, where the e-mail app is started. */
suspend fun sendFeedback(context: Context, compose: suspend () -> Unit) {
    withContext(Dispatchers.Main) { compose() }
}
