package police.scanner.radio.broadcastify.citizen.ui.browse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentBrowseAllBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The browse tab's all page. */
class AllFragment : BaseFragment<FragmentBrowseAllBinding>() {

    val viewModel: AllViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBrowseAllBinding {
        val root = inflater.inflate(R.layout.fragment_browse_all, container, false) as SwipeRefreshLayout
        return FragmentBrowseAllBinding(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.multi_state_view), root)
    }
}
