/*
 * Drives the nearby list from three sources: the location view model's result picks the state
 * shown, the nearby view model's live data fill the adapter and the spinner, and the activity-wide
 * now-playing feed marks the playing row. A refresh, by pull or by the error view's button,
 * observes the location live data and posts a timeout runnable on the main-thread handler. Both
 * hand their work to listener classes that call back into this fragment's public members.
 * showState keeps the last state, so the error button knows whether to reload or to ask for the
 * permission. onResume and a successful location settings dialog both run the location check
 * again.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.createViewModelFactory
import app.scanner.glue.AppSettingsClickListener
import app.scanner.glue.ClickListenerAdapter
import app.scanner.glue.EmptyStateObserver
import app.scanner.glue.FragmentClickListener
import app.scanner.glue.NearbyStateAndIntroPremiumObserver
import app.scanner.glue.FragmentStateObserver
import app.scanner.glue.GpsEnableClickListener
import app.scanner.glue.LocationState
import app.scanner.glue.NearbyLocationAndPlayerTimeObserver
import app.scanner.glue.RefreshRunnable
import app.scanner.glue.PlayingFeedAndStationArtObserver
import app.scanner.glue.StationListObserver
import com.kennyc.view.MultiStateView
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseNearbyBinding
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * The browse tab's nearby page: without the location permission it asks for it, with location
 * off it offers to turn it on, and with a position it lists the stations near it, nearest first;
 * pull to refresh takes a new position. The playing station is marked; a tap plays one.
 */
class NearbyFragment : BaseFragment<FragmentBrowseNearbyBinding>() {

    /**
     * Scoped to this fragment, so the list and its loading flag live only as long as the fragment
     * does.
     */
    val nearbyViewModel: NearbyViewModel by viewModels { createViewModelFactory() }

    val locationViewModel: LocationViewModel by viewModels { createViewModelFactory() }

    /**
     * Kept as the Lazy itself rather than delegated, so callers reach it through value; the
     * instance is shared with the activity's other screens.
     */
    val nowPlayingViewModel = activityViewModels<NowPlayingViewModel> { createViewModelFactory() }

    private val mainViewModel: MainViewModel by activityViewModels { createViewModelFactory() }

    /**
     * Made in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: StationAdapter

    /** When a position was last taken for the list; within 5 seconds of it no reload starts. */
    @JvmField
    var lastLocationTime = 0L

    /** Whether location was last found off. */
    @JvmField
    var gpsDisabled = false

    /**
     * onStateActionClick reads it to choose between waiting for a position again and asking for
     * the permission.
     */
    private var state = LocationState.CONTENT

    /**
     * Bound to the main looper, so the posted timeout runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowseNearbyBinding {
        // Inflated without attaching; the cast holds only while the layout's root is a
        // SwipeRefreshLayout, and otherwise throws ClassCastException.
        val root = inflater.inflate(R.layout.fragment_browse_nearby, container, false) as SwipeRefreshLayout
        // The root serves as both the binding's root view and its swipe-refresh layout.
        return FragmentBrowseNearbyBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.multi_state_view), root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no binding there is no view to set up, so nothing is observed.
        val binding = binding ?: return
        adapter = StationAdapter()
        adapter.setOnItemClickListener(ClickListenerAdapter(0, this))
        binding.recyclerView.adapter = adapter
        // Passes false because the pull gesture has already turned the spinner on.
        binding.swipeRefreshLayout.setOnRefreshListener { loadStations(false) }
        nearbyViewModel.stations.observe(viewLifecycleOwner, StationListObserver(this))
        nearbyViewModel.isEmpty.observe(viewLifecycleOwner, EmptyStateObserver(this))
        nearbyViewModel.isLoading.observe(viewLifecycleOwner, FragmentStateObserver(0, this))
        nowPlayingViewModel.value.feedUpdate.observe(viewLifecycleOwner, PlayingFeedAndStationArtObserver(0, this))
        // The location check's result decides which state shows. With viewLifecycleOwner, each
        // observer stops when the view is destroyed.
        locationViewModel.result.observe(viewLifecycleOwner, NearbyStateAndIntroPremiumObserver(this, 0))
        // Location turned on through the settings dialog.
        mainViewModel.locationSettingsSucceeded.observe(viewLifecycleOwner) { if (it) locationViewModel.refresh() }
    }

    override fun onResume() {
        super.onResume()
        // Back from the permission dialog or the settings, either may have changed.
        locationViewModel.refresh()
    }

    /**
     * Waits for a position, at most [FIX_TIMEOUT_MS], then lists the stations near it; with
     * [showProgress] the spinner turns on (a pull has turned it on already).
     */
    fun loadStations(showProgress: Boolean) {
        if (showProgress) nearbyViewModel.isLoading.value = true
        // Observed with the view's lifecycle, so a position that comes after the view is gone
        // reaches no one.
        locationViewModel.locationLiveData.observe(viewLifecycleOwner, NearbyLocationAndPlayerTimeObserver(0, this))
        // Runs 15,000 ms later on the main thread.
        handler.postDelayed(RefreshRunnable(this, 0), FIX_TIMEOUT_MS)
    }

    /** Shows [state]: the list, its empty view, or the error view that tells what is missing. */
    fun showState(state: LocationState) {
        // Stored before the binding check, so the state is kept even while no view exists.
        this.state = state
        val stateView = binding?.multiStateView ?: return
        val layout = when (state) {
            // CONTENT and EMPTY use the MultiStateView's own views and return at once; only the
            // three error states swap in a layout.
            LocationState.CONTENT -> return stateView.setViewState(MultiStateView.ViewState.CONTENT)
            LocationState.EMPTY -> return stateView.setViewState(MultiStateView.ViewState.EMPTY)
            LocationState.NO_LOCATION_PERMISSION -> R.layout.view_state_error_nearby_permission
            LocationState.GPS_DISABLED -> R.layout.view_state_error_nearby_location_disabled
            LocationState.NO_LOCATION -> R.layout.view_state_error_nearby_no_location
        }
        // The true argument switches the view to ERROR at once. The new layout replaces the
        // earlier error view, so the listeners below must be set again each time.
        stateView.setViewForState(layout, MultiStateView.ViewState.ERROR, true)
        val errorView = stateView.getView(MultiStateView.ViewState.ERROR)
        // Each error layout has only some of these buttons, so findViewById may give null and the
        // safe call skips that button.
        errorView.findViewById<View>(R.id.state_action)?.setOnClickListener(FragmentClickListener(this, 0))
        errorView.findViewById<View>(R.id.enable_gps)?.setOnClickListener(GpsEnableClickListener(this, requireActivity()))
        errorView.findViewById<View>(R.id.app_settings)?.setOnClickListener(AppSettingsClickListener(requireActivity()))
    }

    /** The error view's button: asks for the permission, or with none found waits for a position again. */
    fun onStateActionClick() {
        // With NO_LOCATION the permission is there already, so only a new wait with the spinner
        // can help.
        if (state == LocationState.NO_LOCATION) return loadStations(true)
        // Granted meanwhile (in the app's settings, say), the permission needs no asking.
        if (locationViewModel.permissionGranted()) locationViewModel.refresh()
        else @Suppress("DEPRECATION") requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1001)
    }

    companion object {
        /** How long a refresh waits for a position. */
        const val FIX_TIMEOUT_MS = 15_000L
    }
}
