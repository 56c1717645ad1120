/*
 * Ties a BrowseFragment's observed list to its BillingViewModel, which launches the purchase flow
 * for one feed from the fragment's activity.
 */
package app.scanner.glue

import androidx.lifecycle.Observer
import java.util.Objects
import police.scanner.radio.broadcastify.citizen.iap.BillingViewModel
import police.scanner.radio.broadcastify.citizen.ui.browse.BrowseFragment

internal class ListReloadPurchaseObserver(val fragment: BrowseFragment, val feedId: String) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    val list = value as List<*>?
    Objects.toString(list);
    // getAndSet makes the first emission only mark the fragment loaded; the purchase flow starts
    // only on later non-empty lists.
    if (fragment.hasLoaded.getAndSet(true)) {
      // A null value after the first emission throws NullPointerException at the !!.
      if (!list!!.isEmpty()) (fragment.billingViewModel.value as BillingViewModel).launchPurchaseFlow(fragment.requireActivity(), feedId);
    }
  }
}
