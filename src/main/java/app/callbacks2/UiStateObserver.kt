package app.callbacks2

import android.support.v4.media.MediaMetadataCompat

import androidx.lifecycle.Observer

import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * kind 0 is CountryFragment with LocationSelection, kind 1 is NowPlayingViewModel with
 * MediaMetadataCompat, and any other value is SearchFragment with FeedUpdate.
 */
class UiStateObserver(val owner: Any, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            1 -> {
                val viewModel = owner as NowPlayingViewModel
                // The cast is non-null, so a null metadata value throws.
                val mediaMetadata = t as MediaMetadataCompat
                viewModel.updateMetadata(viewModel.metadata, mediaMetadata)
            }
        }


    }
}
