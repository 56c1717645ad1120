/*
 * Sets the mini player's feedId and title from each feed update. An empty feedId falls back to the
 * saved last_feed entry, read as id|title, and with no saved entry the mini player is hidden.
 * Every update resets lastListenSecond for the listen-time count.
 */
package app.player.observers

import androidx.lifecycle.Observer
import app.settings.AppSettings
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class MiniPlayerFeedObserver(private val fragment: MiniPlayerFragment) : Observer<NowPlayingViewModel.FeedUpdate> {

    override fun onChanged(feedUpdate: NowPlayingViewModel.FeedUpdate) {
        if (feedUpdate.feedId.isEmpty()) {
            val last = AppSettings.getString("last_feed", null)
            if (last.isNullOrEmpty()) {
                val miniPlayerVisible = fragment.activityViewModel.value.miniPlayerVisible
                // Writes only when not already false, so observers are not notified again of the
                // same value.
                if (miniPlayerVisible.value != false) {
                    miniPlayerVisible.value = false
                }
            } else {
                val items = last.split("|")
                if (items.size >= 2) {
                    fragment.feedId = items[0]
                    fragment.binding?.titleText?.text = items[1]
                }
            }
        } else {
            fragment.feedId = feedUpdate.feedId
            fragment.binding?.titleText?.text = feedUpdate.title
        }
        fragment.lastListenSecond = 0
    }
}
