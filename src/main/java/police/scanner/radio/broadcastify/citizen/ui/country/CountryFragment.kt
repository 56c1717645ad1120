package police.scanner.radio.broadcastify.citizen.ui.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentCountryBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** A country's stations, filtered by location and genre. */
class CountryFragment : BaseFragment<FragmentCountryBinding>() {

    val viewModel: CountryViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCountryBinding {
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
}
