/*
 * Sets up the favorites list: a StationAdapter with a row click and a child click on the star and
 * its label, both handed to listener classes, plus pull to refresh. The favorites view model is
 * scoped to this fragment; its favorites, refreshing and empty flags feed the adapter, the spinner
 * and the multi-state view. The activity's now-playing feed marks the playing row. Setting the
 * child click listener is also what makes StationAdapter show the star.
 */
package police.scanner.radio.broadcastify.citizen.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.ui.callbacks.FragmentContentObserver
import app.ui.callbacks.FavoritesAdapterObserver
import app.ui.callbacks.FragmentFlagObserver
import app.ui.callbacks.ListenerAdapter
import app.ui.callbacks.RefreshListener
import com.kennyc.view.MultiStateView
import handlers.FavoriteClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFavoritesBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * The favorites tab: the stations this device keeps, pull to refresh, the playing one marked; a tap
 * opens the player, a station's favorite mark removes it.
 */
class FavoritesFragment : BaseFragment<FragmentFavoritesBinding>() {

    val viewModel: Lazy<FavoritesViewModel> = viewModels { createViewModelFactory() }

    val nowPlayingViewModel: Lazy<NowPlayingViewModel> = activityViewModels { createViewModelFactory() }

    lateinit var adapter: StationAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFavoritesBinding {
        val root = inflater.inflate(R.layout.fragment_favorites, container, false) as ConstraintLayout
        return FragmentFavoritesBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh_layout),
        ).also { it.appbar.toolbar.setTitle(R.string.tab_favorites) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        adapter = StationAdapter()
        adapter.setOnItemClickListener(ListenerAdapter(this, 0))
        // Registers the star and its label as clickable children; without this, the child listener
        // gets no clicks.
        adapter.addChildClickViewIds(R.id.favorite, R.id.favorite_label)
        // With a child listener set, StationAdapter shows the star and its label on every row.
        adapter.setOnItemChildClickListener(FavoriteClickListener(adapter, this))
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
        // Shadows the Lazy field; the first read of value creates the view model.
        val viewModel = viewModel.value
        viewModel.favorites.observe(viewLifecycleOwner, FragmentContentObserver(this, 1))
        viewModel.refreshing.observe(viewLifecycleOwner, FragmentFlagObserver(this, 0))
        // The only observer written inline: it switches the multi-state view directly between the
        // empty view and the list.
        viewModel.emptyState.observe(viewLifecycleOwner) { empty ->
            binding.multiStateView.viewState = if (empty) MultiStateView.ViewState.EMPTY else MultiStateView.ViewState.CONTENT
        }
        nowPlayingViewModel.value.feedUpdate.observe(viewLifecycleOwner, FavoritesAdapterObserver(this))
    }
}
