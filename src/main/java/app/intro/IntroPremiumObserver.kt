/*
 * Relays each selected product id from observed data to the premium fragment's applySelection.
 */
package app.intro

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment

class IntroPremiumObserver(
    val fragment: IntroBPremiumFragment
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // A null or non-String value makes this cast throw.
        val productId = t as String
        fragment.applySelection(productId)
    }
}
