package police.scanner.radio.broadcastify.citizen.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSettingsBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The settings tab. */
class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {

    val viewModel: SettingsViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        val root = inflater.inflate(R.layout.fragment_settings, container, false) as NestedScrollView
        return FragmentSettingsBinding(
            root,
            root.findViewById(R.id.premium_banner),
            root.findViewById(R.id.premium_container),
            root.findViewById(R.id.premium_slot),
        )
    }
}
