/*
 * Observes data for one of two fragments, chosen by caseId. Case 0 reads a FirstOpenResponse for
 * the intro fragment and, when it is enabled, forces the lazy billing view model into existence.
 * Any other case loads an ad into the player fragment's activity whenever a true value arrives.
 */
package app.intro

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

class ViewModelObserver(
    val fragment: BaseFragment<*>,
    val caseId: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (caseId) {
            0 -> {
                val fragment = fragment as IntroBFragment
                val response = t as FirstOpenResponse
                // Touches the lazy billing view model so that it gets created
                if (response.enabled) fragment.billingViewModel.value.javaClass
            }
            else -> {
                val fragment = fragment as PlayerFragment
                if (t as Boolean) fragment.adViewModel().loadAd(fragment.requireActivity())
            }
        }
    }
}
