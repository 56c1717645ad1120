package police.scanner.radio.broadcastify.citizen.ui.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseNearbyBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The browse tab's nearby page. */
class NearbyFragment : BaseFragment<FragmentBrowseNearbyBinding>() {

    val viewModel: NearbyViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowseNearbyBinding {
        val root = inflater.inflate(R.layout.fragment_browse_nearby, container, false) as SwipeRefreshLayout
        return FragmentBrowseNearbyBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.multi_state_view), root)
    }
}
