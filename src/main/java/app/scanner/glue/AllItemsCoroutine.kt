package app.scanner.glue

import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel

internal suspend fun AllItemsCoroutine(model: AllViewModel, trigger: Boolean?) {
    // A null trigger throws here, before any fetch starts.
    trigger!!
    model.repository.loadPreload()
    // Loading is cleared only after loadPreload returns without throwing.
    model.loading.value = false
}
