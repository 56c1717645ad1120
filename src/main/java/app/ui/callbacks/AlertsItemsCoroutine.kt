package app.ui.callbacks

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel

class AlertsItemsCoroutine(val delegate: AlertsViewModel, val type: Boolean?) {
    suspend fun load() {
        // Throws NullPointerException when type is null, before any refresh.
        type!!
        delegate.repository.refresh()
        // Set only after refresh returns; skipped if refresh throws.
        delegate.refreshing.value = false
    }
}
