package app.intro

import police.scanner.radio.broadcastify.citizen.ui.intro.IntroViewModel

/**
 * Passes the model's firstOpenResponse to repository.loadFirstOpenConfig.
 */
suspend fun initFirstOpen(model: IntroViewModel) {
    model.repository.loadFirstOpenConfig(model.firstOpenResponse)
}
