package police.scanner.radio.broadcastify.citizen.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentMiniPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel

/** The mini player above the bottom tabs. */
class MiniPlayerFragment : BaseFragment<FragmentMiniPlayerBinding>() {

    val activityViewModel = activityViewModels<MainViewModel> { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMiniPlayerBinding {
        val root = inflater.inflate(R.layout.fragment_mini_player, container, false) as ConstraintLayout
        return FragmentMiniPlayerBinding(
            root,
            root.findViewById(R.id.icon_image),
            root.findViewById(R.id.title_text),
            root.findViewById(R.id.track_text),
            root.findViewById(R.id.time_text),
            root.findViewById(R.id.state_view),
        )
    }
}
