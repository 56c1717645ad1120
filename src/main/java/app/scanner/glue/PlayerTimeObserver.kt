package app.scanner.glue

import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

/**
 * kind 0 expects a NearbyFragment and location values; any other kind expects a PlayerFragment and
 * a Long time.
 */
internal class PlayerTimeObserver(private val kind: Int, private val fragment: BaseFragment<*>) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    // A null time throws at the !! below.
    val time = value as Long?
    fragment as PlayerFragment;
    (fragment.binding as FragmentPlayerBinding?)?.timeText?.text = fragment.getString(2131952017, NowPlayingViewModel.FeedUpdate.formatTime(fragment.requireContext(), time!!));
  }
}
