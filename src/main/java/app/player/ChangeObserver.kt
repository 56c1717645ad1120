/*
 * Reacts to an observed value in one of two ways, chosen by kind. For kind 0 the owner is the
 * playback service and the value is a millisecond count; reaching zero stops the player and clears
 * the listener's ready flag. For any other kind the owner is the alert settings fragment, and the
 * layout is shown only while the filter is NEARBY.
 */
package app.player

import android.content.ComponentCallbacks
import android.view.View
import androidx.lifecycle.Observer
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertFragment
import scanner.net.FeedFilter

/**
 * Observer shared by the playback service's sleep timer and the alert settings screen;
 * [kind] selects which of the two [owner] is.
 */
class ChangeObserver(val owner: ComponentCallbacks, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The casts on owner and value throw ClassCastException if kind does not match the
            // owner's real type.
            0 -> {
                val service = owner as ScannerPlaybackService
                val millis = value as Long
                // Only an exact zero stops playback; a value such as 5000 leaves the player
                // running.
                if (millis == 0L) {
                    AppLog.d(" ====> CountDown Timer finished. Release Timer and Stop playing")
                    val listener = service.playbackListener()
                    listener.getPlayer().stop()
                    // PlaybackListener sets ready back to true only when the player next enters
                    // the buffering state.
                    listener.ready = false
                }
            }
            else -> {
                val fragment = owner as SettingsAlertFragment
                // A null filter, like any filter other than NEARBY, hides the layout; a null
                // binding skips the update.
                val filter = value as FeedFilter?
                if (filter == FeedFilter.NEARBY) {
                    fragment.binding?.contentLayout?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.contentLayout?.visibility = View.GONE
                }
            }
        }
    }
}
