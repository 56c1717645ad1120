/*
 * On each update, marks that feed id as playing in a PopularFragment's adapter, or clears it when
 * the now-playing view model is not playing, then redraws the whole list.
 */
package app.scanner.glue

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class NowPlayingObserver(
	private val fragment: PopularFragment
) : Observer<NowPlayingViewModel.FeedUpdate?> {
	
	override fun onChanged(feedUpdate: NowPlayingViewModel.FeedUpdate?) {
		fragment.adapter.apply {
			playingFeedId = if ((fragment.nowPlayingViewModel.value as NowPlayingViewModel).isPlaying()) {
				feedUpdate!!.feedId
			} else {
				null
			}
			notifyDataSetChanged()
		}
	}
}
