/*
 * Observes now-playing feed updates and redraws the favorites list with the playing feed marked.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class FavoritesAdapterObserver(private val fragment: FavoritesFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        value as NowPlayingViewModel.FeedUpdate?
        fragment.adapter.apply {
            // A paused player clears the mark; a null update while playing throws at the !!
            // operator.
            playingFeedId = if (fragment.nowPlayingViewModel.value.isPlaying()) value!!.feedId else null
            notifyDataSetChanged()
        }

    }
}
