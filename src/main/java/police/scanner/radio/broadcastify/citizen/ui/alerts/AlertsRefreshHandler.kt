/*
 * Turns a swipe-to-refresh gesture into a refresh request on the alerts view model, unless that
 * view model is already loading.
 */
package police.scanner.radio.broadcastify.citizen.ui.alerts

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel

// The alerts list's pull to refresh; target must be the AlertsFragment.
class AlertsRefreshHandler(val target: Any) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val alertsViewModel = (target as AlertsFragment).viewModelDelegate.value as AlertsViewModel
        val loading = alertsViewModel.isLoading.value
        // isLoading may hold null. Only an explicit true drops the gesture, so null or false both
        // let the request through.
        if (loading == true) {
            return
        }
        alertsViewModel.refreshRequest.value = true
    }
}
