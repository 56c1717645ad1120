/*
 * Shows a strip with the feed the media session reports, its stream title and the listen time; a
 * tap opens the full player. It gets these from its own fragment-scoped NowPlayingViewModel and
 * shares MainViewModel with the activity. The observers registered in onViewCreated write
 * view-model updates into the binding. feedId holds the feed the strip shows, and openPlayer uses
 * it together with the shown title to build the player's arguments.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.country.FragmentLiveDataObserver
import police.scanner.radio.broadcastify.citizen.util.SleepTimerCountDownLiveData
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.navigation.fragment.NavHostFragment
import app.country.FragmentObserver as TrackTextObserver
import app.ext.createViewModelFactory
import app.player.observers.ListenTimeObserver
import app.player.observers.MiniPlayerFeedObserver
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.databinding.FragmentMiniPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel

/** The mini player above the bottom tabs: the current station, its stream title and listen time; a tap opens the player. */
class MiniPlayerFragment : BaseFragment<FragmentMiniPlayerBinding>() {

    /**
     * Scoped to the activity, so this is the same MainViewModel the activity and other fragments
     * use. It is held as a Lazy without delegation, so reading it needs .value.
     */
    val activityViewModel = activityViewModels<MainViewModel> { createViewModelFactory() }

    /**
     * Scoped to this fragment, so it is a separate instance from the one PlayerFragment gets.
     */
    val nowPlayingViewModel: Lazy<NowPlayingViewModel> = viewModels { createViewModelFactory() }

    /** The listen second last banked; reset for each feed. */
    var lastListenSecond = 0

    /** The feed the mini player shows. */
    var feedId = ""

    /**
     * The binding is built by hand, so the views must be passed in the order the binding's
     * constructor expects.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMiniPlayerBinding {
        val root = inflater.inflate(R.layout.fragment_mini_player, container, false) as ConstraintLayout
        return FragmentMiniPlayerBinding(
            root,
            root.findViewById(R.id.icon_image),
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.track_text),
            root.findViewById(R.id.time_text),
            root.findViewById(R.id.state_view),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a binding, nothing is observed and no click listener is set.
        val binding = binding ?: return
        val viewModel = nowPlayingViewModel.value
        viewModel.feedUpdate.observe(viewLifecycleOwner, MiniPlayerFeedObserver(this))
        // A null ICY value or a missing title becomes an empty string before it reaches the
        // observer.
        viewModel.icyInfo.map { it?.title.orEmpty() }.observe(viewLifecycleOwner, TrackTextObserver(this, 1))
        viewModel.mediaPosition.observe(viewLifecycleOwner, ListenTimeObserver(this, 0))
        // The sleep timer's remaining time shows only while a timer runs.
        SleepTimerCountDownLiveData.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 1))
        SleepTimerCountDownLiveData.observe(viewLifecycleOwner) { binding.stateView.isVisible = it > 0 }
        // The whole strip is the tap target, not one button.
        binding.root.setOnClickListener { openPlayer() }
    }

    /** Opens the player of the shown feed in the current tab. */
    private fun openPlayer() {
        // Until a feed update has set feedId, a tap does nothing.
        if (feedId.isEmpty()) return
        // Only the feed id and the title currently shown are known here, so the station passed on
        // carries just those.
        val station = Station(feedId, binding?.titleText?.text?.toString().orEmpty())
        // The app navigates through the activity's primary navigation fragment; if that is not a
        // NavHostFragment, the tap is ignored.
        val host = requireActivity().supportFragmentManager.primaryNavigationFragment as? NavHostFragment ?: return
        // A false key_target_play_state opens the player without starting playback, and key_from
        // "mini" records where it was opened from.
        host.navController.navigate(
            R.id.player,
            bundleOf("key_target_play_state" to false, "key_feed_id" to feedId, "key_station" to station, "key_from" to "mini")
        )
    }
}
