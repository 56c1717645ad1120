package police.scanner.radio.broadcastify.citizen.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSleepTimerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The sleep timer's choices, in a bottom sheet. */
class SleepTimerFragment : BottomSheetDialogFragment() {

    var binding: FragmentSleepTimerBinding? = null

    init {
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_sleep_timer, container, false) as ConstraintLayout
        return FragmentSleepTimerBinding(root, root.findViewById(R.id.timer_list), root.findViewById(R.id.toolbar))
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
