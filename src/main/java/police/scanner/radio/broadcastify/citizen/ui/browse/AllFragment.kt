/*
 * The browse tab's all page: it hand-builds a binding whose root is the SwipeRefreshLayout,
 * attaches a country adapter with its click callback and a refresh callback, and follows the view
 * model's countries, isEmpty and loading data through observers tied to the view's lifecycle.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.createViewModelFactory
import app.scanner.glue.AllMultiStateObserver
import app.scanner.glue.BrowseListObserver
import app.scanner.glue.IndexedObserver
import app.util.handlers.FilterLocationCallback
import callbacks.TaggedCallback
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseAllBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The browse tab's all page: the countries, pull to refresh; a tap opens a country's stations. */
class AllFragment : BaseFragment<FragmentBrowseAllBinding>() {

    val viewModel: AllViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowseAllBinding {
        val root = inflater.inflate(R.layout.fragment_browse_all, container, false) as SwipeRefreshLayout
        // The root SwipeRefreshLayout is passed twice, as the binding's root and as its
        // swipeRefreshLayout.
        return FragmentBrowseAllBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.multi_state_view), root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no view binding there is nothing to attach, so setup is skipped.
        val binding = binding ?: return
        binding.recyclerView.adapter = CountryAdapter().apply { setOnItemClickListener(TaggedCallback(this@AllFragment, 2)) }
        binding.swipeRefreshLayout.setOnRefreshListener(FilterLocationCallback(this))
        // A new adapter is made for each view, and the observers are bound to viewLifecycleOwner,
        // so each recreated view gets its own adapter and observers.
        viewModel.countries.observe(viewLifecycleOwner, BrowseListObserver(this, 0))
        viewModel.isEmpty.observe(viewLifecycleOwner, AllMultiStateObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, IndexedObserver(this, 0))
    }
}
