/*
 * The alerts tab builds its view binding by hand, attaches the adapter, the click and menu
 * listeners and the refresh handler, and then follows the view model's alerts, refreshing and
 * isEmpty data through observers tied to the view's lifecycle. The toolbar's delete empties the
 * adapter and marks the list empty on this screen.
 */
package police.scanner.radio.broadcastify.citizen.ui.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.ui.callbacks.AlertClickListener
import app.ui.callbacks.AlertsMenuListener
import app.ui.callbacks.FragmentObserver
import app.ui.callbacks.FragmentContentObserver
import app.ui.callbacks.AlertSectionsObserver
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentAlertsBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * The alerts tab: stations with recent alerts, under day headers, pull to refresh; a tap opens the
 * player on the station, the toolbar's delete clears the list.
 */
class AlertsFragment : BaseFragment<FragmentAlertsBinding>() {

    /**
     * The delegate is kept so that onViewCreated and onMenuAction both reach the same view model
     * through value, which is created on first read.
     */
    val viewModelDelegate = viewModels<AlertsViewModel> { createViewModelFactory() }

    /**
     * Created with the fragment and kept across view recreations; onViewCreated attaches it to
     * each new RecyclerView.
     */
    val adapter = AlertsAdapter()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAlertsBinding {
        // The binding's constructor arguments are found by id in the inflated layout and passed in
        // its parameter order; a layout without one of these ids would fail when the binding is
        // built.
        val root = inflater.inflate(R.layout.fragment_alerts, container, false) as ConstraintLayout
        return FragmentAlertsBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh_layout),
        ).also { it.appbar.toolbar.setTitle(R.string.tab_alerts) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no view binding there is nothing to attach, so setup is skipped.
        val binding = binding ?: return
        binding.appbar.toolbar.inflateMenu(R.menu.menu_alerts)
        binding.appbar.toolbar.setOnMenuItemClickListener(AlertsMenuListener(this, 0))
        adapter.setOnItemClickListener(AlertClickListener(this))
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(AlertsRefreshHandler(this))
        val viewModel = viewModelDelegate.value
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with the next view.
        viewModel.alerts.observe(viewLifecycleOwner, AlertSectionsObserver(this, 0))
        viewModel.refreshing.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.isEmpty.observe(viewLifecycleOwner, FragmentContentObserver(this, 0))
    }

    /** The toolbar's delete: the alerts listed are cleared. */
    override fun onMenuAction() {
        // Only the shown list is emptied; setting isEmpty to true lets its observer switch the
        // screen to its empty state.
        adapter.setList(null)
        viewModelDelegate.value.isEmpty.value = true
    }
}
