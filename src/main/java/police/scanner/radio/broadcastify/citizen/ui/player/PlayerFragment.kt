package police.scanner.radio.broadcastify.citizen.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel

/** The player of one station. */
class PlayerFragment : BaseFragment<FragmentPlayerBinding>() {

    private val nowPlayingViewModel: NowPlayingViewModel by viewModels { createViewModelFactory() }

    val mainViewModel: MainViewModel by activityViewModels { createViewModelFactory() }

    fun nowPlayingViewModel() = nowPlayingViewModel

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayerBinding {
        val root = inflater.inflate(R.layout.fragment_player, container, false) as ConstraintLayout
        return FragmentPlayerBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.icon_image),
            root.findViewById(R.id.track_name),
            root.findViewById(R.id.info_text),
            root.findViewById(R.id.live_indicator),
            root.findViewById(R.id.time_text),
            root.findViewById(R.id.timer_text),
            root.findViewById(R.id.play_button),
            root.findViewById(R.id.stop_button),
        )
    }
}
