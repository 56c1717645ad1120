/*
 * Sets up the popular list: a StationAdapter whose taps, pull to refresh and alert banner are
 * handled by listener classes that hold this fragment, and four observers that feed the adapter,
 * the multi-state view, the spinner and the playing mark. The popular view model is scoped to this
 * fragment, while the now-playing one is shared with the activity. The banner is added as the
 * adapter's header before the adapter is attached to the list.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.createViewModelFactory
import app.scanner.glue.PopularRefreshListener
import app.scanner.glue.PopularStationsAndPremiumObserver
import app.scanner.glue.NowPlayingObserver
import app.scanner.glue.PopularAlertClickListener
import app.scanner.glue.PopularMultiStateObserver
import app.scanner.glue.PopularRefreshObserver
import app.scanner.glue.PopularStationClickHandler
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.config.PopularAlert
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowsePopularBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * The browse tab's popular page: the popular stations, pull to refresh, the playing one marked; a
 * tap plays a station. The remote config's popular alert shows as a banner atop the list.
 */
class PopularFragment : BaseFragment<FragmentBrowsePopularBinding>() {

    val viewModelLazy = viewModels<PopularViewModel> { createViewModelFactory() }

    val nowPlayingViewModel = activityViewModels<NowPlayingViewModel> { createViewModelFactory() }

    lateinit var adapter: StationAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowsePopularBinding {
        // The cast holds only while the layout's root is a SwipeRefreshLayout.
        val root = inflater.inflate(R.layout.fragment_browse_popular, container, false) as SwipeRefreshLayout
        return FragmentBrowsePopularBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.multi_state_view), root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        adapter = StationAdapter()
        adapter.setOnItemClickListener(PopularStationClickHandler(this))
        // When the config has no alert, fromConfig gives null, the let is skipped and no header is
        // added.
        PopularAlert.fromConfig()?.let { alert ->
            val banner = layoutInflater.inflate(R.layout.view_popular_alert, binding.recyclerView, false)
            banner.setOnClickListener(PopularAlertClickListener(this, alert))
            adapter.addHeaderView(banner)
        }
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(PopularRefreshListener(this))
        // The first read of value creates the view model, and creating it starts the popular
        // fetch.
        val viewModel = viewModelLazy.value
        viewModel.items.observe(viewLifecycleOwner, PopularStationsAndPremiumObserver(this, 0))
        viewModel.empty.observe(viewLifecycleOwner, PopularMultiStateObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, PopularRefreshObserver(this))
        nowPlayingViewModel.value.feedUpdate.observe(viewLifecycleOwner, NowPlayingObserver(this))
    }
}
