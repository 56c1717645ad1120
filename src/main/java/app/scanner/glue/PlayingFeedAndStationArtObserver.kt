/*
 * A LiveData observer shared by two screens. For kind 0 it marks the nearby list row of the feed
 * now playing. For other kinds it sets the player's station icon from a drawable resource id.
 */
package app.scanner.glue

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

/**
 * kind 0 expects a NearbyFragment and FeedUpdate values; any other kind expects a PlayerFragment
 * and a drawable resource id.
 */
internal class PlayingFeedAndStationArtObserver(private val kind: Int, private val fragment: BaseFragment<*>) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val feedUpdate = value as NowPlayingViewModel.FeedUpdate?
        fragment as NearbyFragment
        // isPlaying is read from the fragment's now-playing view model at the moment of the
        // update, not from the FeedUpdate itself.
        val adapter = fragment.adapter
        // The highlight is cleared when nothing is playing; a null FeedUpdate throws only while
        // playing.
        adapter.playingFeedId = if ((fragment.nowPlayingViewModel.value as NowPlayingViewModel).isPlaying()) feedUpdate!!.feedId else null;
        // The whole list is rebound so that both the old and the new playing rows refresh.
        adapter.notifyDataSetChanged();
        return
      }
      else -> {
        // A null id throws at the !! only when the binding and icon exist; with no binding the
        // safe call never evaluates the argument.
        val art = value as Int?
        val fragmentPlayerBinding = (fragment as PlayerFragment).binding as FragmentPlayerBinding?
        fragmentPlayerBinding?.iconImage?.setImageResource(art!!);
      }
    }
  }
}
