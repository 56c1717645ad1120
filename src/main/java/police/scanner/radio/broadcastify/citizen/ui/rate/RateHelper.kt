/*
 * Decides when the rating dialog may appear and shows it, keeping its flags in the "app.rater"
 * preferences. Callers check canPrompt, then call prompt, which records "prompted" so the dialog
 * is not offered again.
 */
package police.scanner.radio.broadcastify.citizen.ui.rate

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity

/**
 * When to ask for a rating: once the user has listened for [LIMIT] seconds (the mini player banks
 * the time under listen_length_s), unless the app was rated or the prompt already shown.
 */
object RateHelper {

    /** Seconds of listening before the prompt. */
    const val LIMIT = 30 * 60L

    /**
     * Uses the application context, so all callers share one preferences file and no activity is
     * held.
     */
    fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("app.rater", Context.MODE_PRIVATE)

    fun canPrompt(context: Context): Boolean {
        val prefs = prefs(context)
        // LIMIT is 1800 s, so 1799 s of listening returns false and 1800 s returns true, unless
        // rated_current or prompted is already set.
        return !prefs.getBoolean("rated_current", false) && !prefs.getBoolean("prompted", false) &&
            prefs.getLong("listen_length_s", 0) >= LIMIT
    }

    /** Shows the rate dialog over [context], an activity, once. */
    fun prompt(context: Context) {
        val activity = context as? FragmentActivity ?: return
        // The flag is written before the dialog appears; if the context is not a FragmentActivity,
        // nothing is written or shown.
        prefs(context).edit().putBoolean("prompted", true).apply()
        RateUsFragment().show(activity.supportFragmentManager, "rater")
    }
}
