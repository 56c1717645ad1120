/*
 * A full-screen dialog with two lists, the shown country's states and a county list that is given
 * no items here. It shares the country screen's view model through its back-stack entry. The taps,
 * the clear menu item and the selection observer are listener classes that hold this fragment, so
 * a change of selection reaches them while the view lives.
 */
package police.scanner.radio.broadcastify.citizen.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.createViewModelFactory
import app.scanner.glue.BrowseListObserver
import app.country.ClearLocationMenuListener
import app.util.handlers.CallbackWrapper
import app.util.handlers.FilterLocationCallback
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFilterLocationBinding

/**
 * The country screen's location filter: its states, then the chosen state's counties; the menu
 * clears the location.
 */
class FilterLocationFragment : AppCompatDialogFragment() {

    var binding: FragmentFilterLocationBinding? = null

    /** The country screen's own. */
    val viewModel: CountryViewModel by viewModels({ findNavController().getBackStackEntry(R.id.countryFragment) }) { createViewModelFactory() }

    /**
     * Made with the fragment rather than the view, so it outlives a recreated view; onViewCreated
     * sets its list again each time.
     */
    val stateAdapter = StateAdapter()

    /**
     * Starts with no items.
     */
    val countyAdapter = CountyAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_filter_location, container, false) as ConstraintLayout
        return FragmentFilterLocationBinding(
            root,
            root.findViewById(R.id.first_recycler_view),
            root.findViewById(R.id.second_recycler_view),
            root.findViewById(R.id.toolbar),
        ).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        // Before a country is shown, states is null and the list shows no rows.
        stateAdapter.setList(viewModel.country?.states)
        stateAdapter.setOnItemClickListener(CallbackWrapper(this))
        countyAdapter.setOnItemClickListener(FilterLocationCallback(this))
        binding.stateList.adapter = stateAdapter
        binding.countyList.adapter = countyAdapter
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.setNavigationContentDescription(R.string.close)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.inflateMenu(R.menu.menu_filter_location)
        binding.toolbar.setOnMenuItemClickListener(ClearLocationMenuListener(this))
        // Observed with the view's lifecycle, so a selection changed by a tap or by the clear item
        // reaches the observer only while the view exists.
        viewModel.selection.observe(viewLifecycleOwner, BrowseListObserver(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // Fills the whole screen, unlike the genre dialog, which wraps its height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that nothing holds the destroyed view.
        binding = null
    }

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }
}
