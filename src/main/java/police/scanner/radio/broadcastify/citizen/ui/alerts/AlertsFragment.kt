package police.scanner.radio.broadcastify.citizen.ui.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentAlertsBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The alerts tab: stations with recent alerts, under day headers. */
class AlertsFragment : BaseFragment<FragmentAlertsBinding>() {

    val viewModelDelegate = viewModels<AlertsViewModel> { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAlertsBinding {
        val root = inflater.inflate(R.layout.fragment_alerts, container, false) as ConstraintLayout
        return FragmentAlertsBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh_layout),
        ).also { it.appbar.toolbar.setTitle(R.string.tab_alerts) }
    }
}
