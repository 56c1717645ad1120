/*
 * Hosts the station search. A SearchView sends text to SearchViewModel, and a StationAdapter shows
 * the results. A search runs only on submit, which also clears the search view's focus; typing
 * alone starts nothing. onViewCreated attaches the adapter and listeners, then observes the view
 * model's stations, empty flag and loading flag, plus the activity-wide now-playing feed updates,
 * all against the view lifecycle.
 */
package police.scanner.radio.broadcastify.citizen.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.country.FragmentLiveDataObserver
import app.country.FragmentObserver
import app.country.StateObserver
import app.country.StationClickListener
import app.country.UiStateObserver
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSearchBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import search.SearchFavoriteClickListener
import search.SearchFocusListener

/**
 * Searches the stations by text: the matches list with the text marked and favorites starred; a
 * tap plays a station, the star adds or removes it from the favorites.
 */
class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    val viewModel: SearchViewModel by viewModels { createViewModelFactory() }

    val nowPlayingViewModel = activityViewModels<NowPlayingViewModel> { createViewModelFactory() }

    /**
     * Made anew in each onViewCreated. Reading it before the first view exists throws, as with any
     * unset lateinit.
     */
    lateinit var adapter: StationAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding {
        val root = inflater.inflate(R.layout.fragment_search, container, false) as ConstraintLayout
        return FragmentSearchBinding(
            root,
            root.findViewById(R.id.results_list),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.search_view),
            root.findViewById(R.id.toolbar),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        adapter = StationAdapter()
        adapter.setOnItemClickListener(StationClickListener(this, 1))
        // One listener object serves both the favorite icon and its label, since both ids are
        // registered as child click views below.
        val favoriteAction = SearchFavoriteClickListener(adapter, this)
        adapter.addChildClickViewIds(R.id.favorite, R.id.favorite_label)
        adapter.setOnItemChildClickListener { clickedAdapter, clickedView, position -> favoriteAction.onItemClick(clickedAdapter, clickedView, position) }
        binding.resultsList.adapter = adapter
        binding.searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this))
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.search(query)
                // Clearing focus also fires the focus-change listener set above. Returning true
                // tells SearchView the submit is handled, so it runs no default search action of
                // its own.
                binding.searchView.clearFocus()
                return true
            }

            // Returning false leaves text changes to SearchView's default handling; no search runs
            // until submit.
            override fun onQueryTextChange(newText: String) = false
        })
        viewModel.stations.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 3))
        viewModel.isEmptyResult.observe(viewLifecycleOwner, StateObserver(this, 2))
        viewModel.isLoading.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        // nowPlayingViewModel is a Lazy; reading value here resolves the activity's shared
        // instance.
        nowPlayingViewModel.value.feedUpdate.observe(viewLifecycleOwner, UiStateObserver(this, 2))
    }
}
