/*
 * One object plays three roles, chosen by host: an item click listener for the share dialog, a
 * Continuation that copies a task's outcome into a TaskCompletionSource, and a failure listener
 * that logs a failed last-location lookup. For a share tap it builds a SEND intent aimed at one
 * app's package and launches it if the package manager resolves an activity. Otherwise it opens a
 * web share page or the app's store page. Each share branch then logs its own code, and the dialog
 * is dismissed.
 */
package app.util.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.net.URLEncoder
import java.nio.charset.Charset
import app.ext.startActivitySafely
import com.chad.library.adapter.base.listener.OnItemClickListener
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData
import police.scanner.radio.broadcastify.citizen.ui.views.ShareDialogFragment

class ShareOrLocationFailureHandler(val host: Any?, val kind: Int) :
    OnFailureListener,
    OnItemClickListener,
    Continuation<Any?, Any?>
{
    /**
     * host must be the ShareDialogFragment whose shareItems back this list, because position
     * indexes shareItems directly; a position outside it throws IndexOutOfBoundsException.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment = host as ShareDialogFragment
        // Titles not listed here do nothing but still dismiss the dialog.
        when (fragment.shareItems[position].titleRes) {
            R.string.twitter -> {
                // tweetText is sent unless it is null or empty, in which case shareText is used
                // instead.
                val intent = Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .setPackage("com.twitter.android")
                    .putExtra("android.intent.extra.TEXT", if (fragment.tweetText.isNullOrEmpty()) fragment.shareText else fragment.tweetText)
                // The app is targeted only when a matching activity resolves; otherwise a web link
                // opens instead.
                val resolveInfo = intent.resolveActivity(fragment.requireContext().packageManager)
                if (resolveInfo != null) {
                    val activity = fragment.requireActivity()
                    activity.startActivitySafely(intent, -1)
                } else {
                    val activity = fragment.requireActivity()
                    // A null URL becomes an empty query value.
                    val url = fragment.shareUrl ?: ""
                    // The one-argument encode uses the platform charset, so UTF-8 is used whenever
                    // it is available; for example "a b&c" becomes "a+b%26c".
                    val encoded = if (Charset.isSupported("UTF-8")) {
                        URLEncoder.encode(url, "UTF-8")
                    } else {
                        URLEncoder.encode(url)
                    }
                    // shareText rides only as an extra here; the page itself receives just the
                    // encoded shareUrl in its text query.
                    val webIntent = Intent(Intent.ACTION_VIEW)
                        .putExtra(Intent.EXTRA_TEXT, fragment.shareText)
                        .setData(Uri.parse("https://twitter.com/intent/tweet?text=" + encoded))
                    activity.startActivitySafely(webIntent, -1)
                }
                // The log call runs whether the app or the web page was opened.
                fragment.logShare(2L)
            }

            R.string.facebook -> {
                // Facebook is given the link itself, shareUrl, rather than shareText.
                val context = fragment.requireActivity()
                val facebookIntent = Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .setPackage("com.facebook.katana")
                    .putExtra("android.intent.extra.TEXT", fragment.shareUrl)
                // resolveActivity returns null when no installed activity matches, and that
                // selects the fallback.
                val resolveActivity = facebookIntent.resolveActivity(context.packageManager)
                if (resolveActivity != null) {
                    context.startActivitySafely(facebookIntent, -1)
                } else {
                    // Here shareUrl goes into the query as it is, without encoding, and a null
                    // shareUrl is written as the text null.
                    val intentView =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${fragment.shareUrl}"))
                    context.startActivitySafely(intentView, -1)
                }
                fragment.logShare(1L)
            }

            R.string.whatsapp -> {
                val intentWhatsApp = Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .setPackage("com.whatsapp")
                    .putExtra("android.intent.extra.TEXT", fragment.shareText)
                val resolveActivityWhatsApp = intentWhatsApp.resolveActivity(fragment.requireContext().packageManager)
                if (resolveActivityWhatsApp != null) {
                    val activity = fragment.requireActivity()
                    activity.startActivitySafely(intentWhatsApp, -1)
                } else {
                    // Without the app installed, its store page opens.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"))
                    val context = fragment.requireContext()
                    context.startActivitySafely(intent, -1)
                }
                fragment.logShare(6L)
            }

            R.string.messenger -> {
                var intentMessenger = Intent("android.intent.action.SEND")
                    .setType("text/plain")
                    .setPackage("com.facebook.orca")
                    .putExtra("android.intent.extra.TEXT", fragment.shareText)
                if (intentMessenger.resolveActivity(fragment.requireContext().packageManager) != null) {
                    val activity = fragment.requireActivity()
                    activity.startActivitySafely(intentMessenger, -1)
                } else {
                    // The second package is tried before falling back to the store page.
                    intentMessenger = intentMessenger.setPackage("com.facebook.mlite")
                    // setPackage changes the same intent and returns it, so this second check
                    // reuses the action, type and text set above.
                    if (intentMessenger.resolveActivity(fragment.requireContext().packageManager) != null) {
                        val activity = fragment.requireActivity()
                        activity.startActivitySafely(intentMessenger, -1)
                    } else {
                        // When both Messenger packages are missing, the store page of the first
                        // one opens.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.orca"))
                        val context = fragment.requireContext()
                        context.startActivitySafely(intent, -1)
                    }
                }
                fragment.logShare(4L)
            }
        }

        // Runs after every tap; the state-loss variant does not throw once state is saved.
        fragment.dismissAllowingStateLoss()
    }

    /**
     * Copies the task's outcome into the completion source.
     */
    override fun then(task: Task<Any?>): Any? {
        // host must be a TaskCompletionSource; setResult and setException each throw if that
        // source has already been completed.
        val taskCompletionSource = host as TaskCompletionSource<Any?>

        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else if (task.exception != null) {
            taskCompletionSource.setException(task.exception!!)
        }
        // The continuation's own result is always null; callers read the outcome from the
        // completion source.
        return null
    }

    override fun onFailure(e: Exception) {
        // host must be the LocationLiveData, whose tag labels the log line.
        val liveData = host as LocationLiveData
        // Failure is only logged; no location is produced.
        AppLog.tag(liveData.tag).error(e, "Failed to get last location from FusedLocationProvider")
    }
}
