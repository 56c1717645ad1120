package police.scanner.radio.broadcastify.citizen.ui.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFavoritesBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The favorites tab: the stations this device keeps. */
class FavoritesFragment : BaseFragment<FragmentFavoritesBinding>() {

    val viewModel: Lazy<FavoritesViewModel> = viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFavoritesBinding {
        val root = inflater.inflate(R.layout.fragment_favorites, container, false) as ConstraintLayout
        return FragmentFavoritesBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh_layout),
        ).also { it.appbar.toolbar.setTitle(R.string.tab_favorites) }
    }
}
