package app.scanner.glue

import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel

internal suspend fun AllItemsCoroutine(model: AllViewModel, trigger: Boolean?) {
    // A null trigger throws here, before any fetch starts.
    trigger!!
    model.repository.fetchAlerts()
    // Loading is cleared only after fetchAlerts returns without throwing.
    model.loading.value = false
}
