/*
 * Passes a preference click to the debug fragment with the key fixed at construction, and reports
 * the click as handled.
 */
package app.settings.listeners

import androidx.preference.Preference
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugFragment

class DebugOptionClickListener(
    val fragment: DebugFragment,
    val key: String?
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        // A null key throws here, at click time, not when the listener is built.
        fragment.onDebugOptionClick(key!!)
        return true
    }
}
