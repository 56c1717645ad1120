package police.scanner.radio.broadcastify.citizen.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSearchBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** Searches the stations by text. */
class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    val viewModel: SearchViewModel by viewModels { createViewModelFactory() }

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
}
