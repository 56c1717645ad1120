/*
 * Shows the sleep timer choices in a bottom-sheet dialog that can close itself. The view binding
 * lives between onCreateView and onDestroyView. The list gets a SleepTimerAdapter whose item
 * clicks go to a ListenerAdapter, and the toolbar's navigation click goes to a
 * FragmentClickListener. The sheet dismisses itself when its view model's sheetState becomes
 * STATE_HIDDEN.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ext.createViewModelFactory
import app.scanner.glue.FragmentClickListener
import app.ui.callbacks.ListenerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSleepTimerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.ScreenLogger

/** The sleep timer's choices, in a bottom sheet; a choice or the close button hides it. */
class SleepTimerFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the dialog does not hold views after
     * they are destroyed.
     */
    var binding: FragmentSleepTimerBinding? = null

    @JvmField
    val viewModelLazy: Lazy<NowPlayingViewModel> = viewModels { createViewModelFactory() }

    val viewModel get() = viewModelLazy.value

    init {
        // Added in init, so the observer sees the lifecycle from creation onward.
        lifecycle.addObserver(ScreenLogger(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_sleep_timer, container, false) as ConstraintLayout
        return FragmentSleepTimerBinding(root, root.findViewById(R.id.timer_list), root.findViewById(R.id.toolbar))
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.timerList.adapter = SleepTimerAdapter().apply { setOnItemClickListener(ListenerAdapter(this@SleepTimerFragment, 1)) }
        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 1))
        // Only STATE_HIDDEN dismisses the sheet; every other state is ignored.
        viewModel.sheetState.observe(viewLifecycleOwner) { if (it == BottomSheetBehavior.STATE_HIDDEN) dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
