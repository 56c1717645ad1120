/*
 * A zero-argument factory used as a deferred initializer. Kind 0 builds a WakeLockManager from a
 * playback service's application context, and kind 1 and every other kind build view model
 * factories for two different fragments.
 */
package app.player

import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService
import police.scanner.radio.broadcastify.citizen.ui.player.SleepTimerFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment

/**
 * Deferred initializer; [kind] selects what [invoke] creates from [target].
 */
class DeferredFactory(val target: Any, val kind: Int) : () -> Any {
    /**
     * Each kind casts target to a different type, so a kind paired with the wrong target throws
     * ClassCastException when invoked.
     */
    override fun invoke(): Any = when (kind) {
        // Each invoke builds a new object; nothing is cached here.
        0 -> WakeLockManager((target as ScannerPlaybackService).applicationContext)
        1 -> (target as SleepTimerFragment).createViewModelFactory()
        else -> (target as SettingsAlertFragment).createViewModelFactory()
    }
}
