package app.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService

/**
 * Pauses playback when audio becomes noisy.
 */
class NoisyAudioReceiver(
    context: ScannerPlaybackService,
    sessionToken: MediaSessionCompat.Token
) : BroadcastReceiver() {

    /**
     * Whether the receiver is registered; the service sets it as it registers and unregisters it.
     */
    var registered = false

    val service = context
    val noisyFilter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
    /**
     * Built from the service's own session token, so pause reaches that session.
     */
    val controller = MediaControllerCompat(context, sessionToken)

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored.
        if (intent.action == "android.media.AUDIO_BECOMING_NOISY") {
            controller.transportControls.pause()
        }
    }
}
