package app.callbacks3

import android.view.View
import androidx.lifecycle.Observer
import police.scanner.radio.broadcastify.citizen.databinding.FragmentPlayerBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

class PremiumObserver(
    val fragment: BaseFragment<*>,
    val caseId: Int
) : Observer<Any?> {
    /**
     * Case 0 fills the premium options from a FeedItem list. Any other case shows the player timer
     * from a Long.
     */
    override fun onChanged(t: Any?) {
        when (caseId) {
            else -> {
                val fragment = fragment as PlayerFragment
                val l = t as Long
                // Zero or a negative value hides the timer.
                if (l <= 0L) {
                    val binding = fragment.binding as FragmentPlayerBinding?
                    binding?.timerText?.visibility = View.GONE
                } else {
                    (fragment.binding as FragmentPlayerBinding?)?.timerText?.visibility = View.VISIBLE
                    (fragment.binding as FragmentPlayerBinding?)?.timerText?.let { view ->
                        val context = fragment.requireContext()
                        view.text = NowPlayingViewModel.FeedUpdate.formatTime(context, l)
                    }
                }
            }
        }
    }
}
