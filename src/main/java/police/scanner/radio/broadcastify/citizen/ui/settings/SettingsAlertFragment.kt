package police.scanner.radio.broadcastify.citizen.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSettingsAlertBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** Which alerts the backend pushes to this device. */
class SettingsAlertFragment : BaseFragment<FragmentSettingsAlertBinding>() {

    val viewModel: SettingsViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsAlertBinding {
        val root = inflater.inflate(R.layout.fragment_settings_alert, container, false) as ConstraintLayout
        return FragmentSettingsAlertBinding(
            root,
            root.findViewById(R.id.divider),
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.alerts_list),
            root.findViewById(R.id.content_layout),
            root.findViewById(R.id.message_text),
        ).also { it.appbar.toolbar.setTitle(R.string.settings_alerts) }
    }
}
