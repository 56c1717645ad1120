package app.intro

import police.scanner.radio.broadcastify.citizen.ui.intro.IntroViewModel

/**
 * Passes the model's firstOpenResponse to repository.observeStations.
 */
suspend fun initFirstOpen(model: IntroViewModel) {
    model.repository.observeStations(model.firstOpenResponse)
}
