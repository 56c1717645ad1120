package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentRecordingsBinding
import police.scanner.radio.broadcastify.citizen.databinding.IncludeAppbarBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/** The recordings in the app's recordings folder. */
class RecordingsFragment : BaseFragment<FragmentRecordingsBinding>() {

    val viewModel: RecorderViewModel by viewModels { createViewModelFactory() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecordingsBinding {
        val root = inflater.inflate(R.layout.fragment_recordings, container, false) as ConstraintLayout
        return FragmentRecordingsBinding(
            root,
            IncludeAppbarBinding.bind(root.findViewById(R.id.appbar)),
            root.findViewById(R.id.recordings_list),
            root.findViewById(R.id.multi_state_view),
            root.findViewById(R.id.swipe_refresh),
        ).also { it.appbar.toolbar.setTitle(R.string.recordings) }
    }
}
