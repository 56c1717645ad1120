/*
 * Reads the country and its genres from the arguments, hands them to the view model, and binds the
 * list, toolbar, refresh and the two filter chips. The view model lives in the country screen's
 * back-stack entry, so the filter dialogs opened from the chips get the same instance, and their
 * choices reload this list. Five observers feed the filter, the stations, the spinner, the empty
 * state and the playing mark to the views through listener classes that call back into this
 * fragment.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.country.ClickDispatcher
import app.country.FragmentLiveDataObserver
import app.country.FragmentObserver
import app.country.StateObserver
import app.country.StationClickListener
import app.country.UiStateObserver
import app.country.ViewEventObserver
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Country
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.databinding.FragmentCountryBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * A country's stations (args key_country, key_genres), filtered by location and genre through the
 * chips, which open the filter dialogs; the playing one is marked and a tap plays a station.
 */
class CountryFragment : BaseFragment<FragmentCountryBinding>() {

    /** Kept by this screen's back-stack entry, so that its filter dialogs share it. */
    val viewModel: CountryViewModel by viewModels({ findNavController().getBackStackEntry(R.id.countryFragment) }) { createViewModelFactory() }

    val nowPlayingViewModel = activityViewModels<NowPlayingViewModel> { createViewModelFactory() }

    lateinit var adapter: StationAdapter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCountryBinding {
        // The cast holds only while the layout's root is a ConstraintLayout.
        val root = inflater.inflate(R.layout.fragment_country, container, false) as ConstraintLayout
        return FragmentCountryBinding(
            root,
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.subtitle_text),
            root.findViewById(R.id.country_name),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh_layout),
            root.findViewById(R.id.toolbar),
        )
    }

    /**
     * getSerializable(String) is deprecated on newer APIs, and the cast to List<Genre> is
     * unchecked because generic types are erased.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val args = requireArguments()
        // Without key_country, casting the null result to Country throws.
        val country = args.getSerializable("key_country") as Country
        // show ignores every call after the first, so a recreated view keeps the first country and
        // whatever filter was chosen.
        viewModel.show(country, args.getSerializable("key_genres") as List<Genre>)
        adapter = StationAdapter()
        adapter.setOnItemClickListener(StationClickListener(this, 0))
        binding.recyclerView.adapter = adapter
        binding.toolbar.title = country.name
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 0))
        // Searches again with the current filter.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.load() }
        // The dialogs are destinations above this screen, so its back-stack entry and the shared
        // view model stay alive under them.
        binding.locationChip.setOnClickListener { findNavController().navigate(R.id.action_country_to_filterLocation) }
        binding.genreChip.setOnClickListener { findNavController().navigate(R.id.action_country_to_filterGenre) }
        viewModel.selection.observe(viewLifecycleOwner, UiStateObserver(this, 0))
        viewModel.stations.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))
        viewModel.loading.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.isEmpty.observe(viewLifecycleOwner, StateObserver(this, 0))
        nowPlayingViewModel.value.feedUpdate.observe(viewLifecycleOwner, ViewEventObserver(this, 0))
    }
}
