/*
 * Sends a fragment's screen to Analytics when the fragment's lifecycle resumes and pauses, using
 * its class name.
 */
package police.scanner.radio.broadcastify.citizen.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bootstrap.Analytics

/** Logs [fragment]'s screen as it resumes and pauses. */
class ScreenLogger(private val fragment: Fragment) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // The name logged is the fragment's fully qualified class name. requireActivity is safe
        // here because a fragment is attached to its activity while it is resumed.
        Analytics.logScreen(fragment.requireActivity(), fragment.javaClass.name)
    }

    override fun onPause(owner: LifecycleOwner) {
        Analytics.logScreenPause(fragment.javaClass.name)
    }
}
