/*
 * Plays one station and reflects the session's state on screen. A fragment-scoped
 * NowPlayingViewModel supplies the station, feed, favorite, stream title, position and playing
 * flag. MainViewModel, shared with the activity, starts stations through selectStation, and
 * AdViewModel is exposed for its SDK state. onViewCreated wires the menu, buttons and observers.
 * When the controller reports connected, a PlayerRunnable is posted to the view. runPending
 * consumes key_target_play_state, so an auto-start happens at most once per argument bundle.
 * handleClick chooses between pause, resume and a fresh start based on the session's feed and
 * state.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import app.intro.FragmentObserver as PlayingObserver
import app.intro.PremiumObserver
import app.intro.ViewModelObserver
import app.ext.createViewModelFactory
import app.player.observers.DismissClickListener
import app.player.observers.PlayerClickListener
import app.player.observers.PlayerObserver
import app.player.observers.PlayerRunnable
import app.scanner.glue.FragmentStateObserver
import app.scanner.glue.NearbyLocationAndPlayerTimeObserver
import app.ui.callbacks.FragmentObserver as InfoTextObserver
import app.ui.callbacks.FragmentContentObserver
import app.ui.callbacks.FragmentFlagObserver as StationSelectObserver
import com.google.android.material.button.MaterialButton
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel
import police.scanner.radio.broadcastify.citizen.util.SleepTimerCountDownLiveData

/**
 * The player of one station: its title, details, live state, stream title and listen time, with
 * play/pause, stop and the favorite toggle. With key_target_play_state it starts the station once
 * the media controller is connected.
 */
class PlayerFragment : BaseFragment<FragmentPlayerBinding>() {

    /**
     * Scoped to this fragment, so it survives configuration changes but is not shared with the
     * mini player.
     */
    private val nowPlayingViewModel: NowPlayingViewModel by viewModels { createViewModelFactory() }

    val mainViewModel: MainViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Gives code outside this class access to the private, fragment-scoped instance.
     */
    fun nowPlayingViewModel() = nowPlayingViewModel

    private val adViewModel: AdViewModel by activityViewModels { createViewModelFactory() }

    /** The ads of the main screen, whose player slot loads here once the ads SDK has started. */
    fun adViewModel() = adViewModel

    var favoriteItem: MenuItem? = null

    /** Shows a stream's network failure. */
    val networkErrorHandler = NetworkErrorHandler()

    /**
     * Read from the arguments on every access; it throws when key_station is missing, because of
     * the non-null cast.
     */
    private val station get() = requireArguments().getSerializable("key_station") as Station

    /**
     * The views are passed in the order the binding's constructor expects, and the appbar is bound
     * separately.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayerBinding {
        val root = inflater.inflate(R.layout.fragment_player, container, false) as ConstraintLayout
        return FragmentPlayerBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.icon_image),
            root.findViewById(R.id.track_name),
            root.findViewById(R.id.info_text),
            root.findViewById(R.id.live_indicator),
            root.findViewById(R.id.time_text),
            root.findViewById(R.id.timer_text),
            root.findViewById(R.id.play_button),
            root.findViewById(R.id.stop_button),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val viewModel = nowPlayingViewModel
        binding.appbar.toolbar.inflateMenu(R.menu.menu_player)
        favoriteItem = binding.appbar.toolbar.menu.findItem(R.id.favorite)
        // The !! requires menu_player to define R.id.favorite. Clicks on an action view do not
        // reach the toolbar's menu listener, so the button gets its own listener.
        val favoriteButton = favoriteItem!!.actionView as MaterialButton
        favoriteButton.setOnClickListener { viewModel.toggleFavorite() }
        // Every item except sleep_timer toggles the favorite; returning true marks the click as
        // handled.
        binding.appbar.toolbar.setOnMenuItemClickListener {
            // The sheet goes into the child fragment manager under the tag "timer".
            if (it.itemId == R.id.sleep_timer) SleepTimerFragment().show(childFragmentManager, "timer")
            else viewModel.toggleFavorite()
            true
        }
        binding.playButton.setOnClickListener(PlayerClickListener(this))
        // Stop is sent straight to the session's transport controls, without going through
        // MainViewModel.
        binding.stopButton.setOnClickListener { viewModel.mediaController.mediaController.transportControls.stop() }

        viewModel.currentStation.observe(viewLifecycleOwner) { binding.appbar.toolbar.title = it.title }
        viewModel.currentStation.map { it.detail.orEmpty() }.observe(viewLifecycleOwner, InfoTextObserver(this, 1))
        // The check against feedUpdate runs only when the station changes, so a later feed change
        // alone does not emit a new pair.
        viewModel.currentStation.map { it to (it.feedId == viewModel.feedUpdate.value?.feedId) }
            .observe(viewLifecycleOwner, StationSelectObserver(this, 1))
        viewModel.favoriteState.observe(viewLifecycleOwner, FragmentContentObserver(this, 2))
        // The favorite's word shows beside the shape that FragmentContentObserver sets on the menu item.
        viewModel.favoriteState.observe(viewLifecycleOwner) { favoriteButton.icon = favoriteItem?.icon }
        viewModel.icyInfo.observe(viewLifecycleOwner, FragmentStateObserver(1, this))
        viewModel.mediaPosition.observe(viewLifecycleOwner, NearbyLocationAndPlayerTimeObserver(1, this))
        SleepTimerCountDownLiveData.observe(viewLifecycleOwner, PremiumObserver(this, 1))
        viewModel.playing.observe(viewLifecycleOwner, PlayingObserver(this, 1))
        viewModel.mediaController.networkError.observe(viewLifecycleOwner, PlayerObserver(this))
        adViewModel.sdkInitialized.observe(viewLifecycleOwner, ViewModelObserver(this, 1))
        // The runnable is posted rather than run directly, so it runs after the current pass on
        // the view's message queue.
        viewModel.mediaController.connected.observe(viewLifecycleOwner) { connected ->
            if (connected) view.post(PlayerRunnable(this, 0))
        }
        // The station is loaded only on first creation; after recreation the retained view model
        // already holds it.
        if (savedInstanceState == null) viewModel.init(station)
    }

    /** Starts the station the player was opened for, once, unless it already plays. */
    fun runPending() {
        val arguments = arguments ?: return
        // Nothing happens unless an auto-start was requested and the view still exists.
        if (!arguments.getBoolean("key_target_play_state") || view == null) return
        // The flag is cleared in the arguments before starting. Arguments outlive recreation, so a
        // later reconnect or a recreated fragment will not start the station again.
        arguments.putBoolean("key_target_play_state", false)
        val viewModel = nowPlayingViewModel
        // If the session already plays this feed, the request is consumed without restarting the
        // stream.
        if (viewModel.isPlaying() && viewModel.feedUpdate.value?.feedId == station.feedId) return
        mainViewModel.selectStation(station, playNow = true)
    }

    /** The play button: pauses what plays, resumes this paused station, or starts it. */
    fun handleClick() {
        val viewModel = nowPlayingViewModel
        val controls = viewModel.mediaController.mediaController.transportControls
        val thisFeed = viewModel.feedUpdate.value?.feedId == station.feedId
        when {
            // Any playing feed is paused, even one that is not this player's station.
            viewModel.isPlaying() -> controls.pause()
            // Resuming applies only when the paused feed is this station; for example, if feed B
            // is paused in A's player, the else branch starts A.
            thisFeed && viewModel.playbackState.state == PlaybackStateCompat.STATE_PAUSED -> controls.play()
            else -> mainViewModel.selectStation(viewModel.currentStation.value ?: station, playNow = true)
        }
    }

    /**
     * Swaps the play button's icon and description; a play_label text, if the layout has one,
     * shows the same words.
     */
    fun setPlaying(playing: Boolean) {
        binding?.playButton?.apply {
            setImageResource(if (playing) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_white_24dp)
            contentDescription = getString(if (playing) R.string.pause else R.string.play)
            view?.findViewById<TextView>(R.id.play_label)?.text = contentDescription
        }
    }

    /**
     * An inner class, so it reaches the fragment's view model.
     */
    inner class NetworkErrorHandler {
        /** Tells the user the stream cannot be loaded; the failure is then handled. */
        fun handle(activity: FragmentActivity) {
            // The error value is reset before the dialog is shown, so a recreated view that
            // observes again does not receive the old failure.
            nowPlayingViewModel.mediaController.networkError.value = false
            AlertDialog.Builder(activity)
                .setMessage(R.string.player_network_error)
                .setPositiveButton(android.R.string.ok, DismissClickListener())
                .show()
        }
    }
}
