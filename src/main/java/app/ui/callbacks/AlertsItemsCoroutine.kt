package app.ui.callbacks

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel

class AlertsItemsCoroutine(val viewModel: AlertsViewModel, val refresh: Boolean?) {
    suspend fun load() {
        // Throws NullPointerException when refresh is null, before any refresh.
        refresh!!
        viewModel.repository.refreshAlerts()
        // Set only after refresh returns; skipped if refresh throws.
        viewModel.refreshing.value = false
    }
}
