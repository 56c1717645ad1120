/*
 * Observer shared by two fragments and chosen by type. For type 0 it gets a playback position in
 * milliseconds on a MiniPlayerFragment and updates the time label. Once more than five whole
 * seconds have passed since lastListenSecond, it also adds the gap to a stored listen total and
 * may show a rate prompt when online. Any other type gets a product id String and forwards it to
 * PremiumFragment.updateSelection. A value or fragment of the wrong type throws
 * ClassCastException.
 */
package app.player.observers

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import kotlin.math.floor
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment
import police.scanner.radio.broadcastify.citizen.ui.rate.RateHelper

class ListenTimeObserver(val fragment: BaseFragment<*>, val type: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                value as Long
                // Rounds down to whole seconds, so 12999 ms gives 12.
                val second = floor(value / 1000.0).toInt()
                // With lastListenSecond at 0, second 6 gives a gap of 6 and counts, while second 5
                // stores nothing; MiniPlayerFeedObserver resets lastListenSecond to 0 on every
                // feed update.
                if (second - (fragment as MiniPlayerFragment).lastListenSecond > 5) {
                    val context = fragment.requireActivity()
                    val elapsedSeconds =
                        second - fragment.lastListenSecond
                    if (elapsedSeconds > 0) {
                        // Stop adding once the total passes twice RateHelper.LIMIT
                        val listenLengthCap = RateHelper.LIMIT * 2
                        val durationS = elapsedSeconds.toLong()
                        val prefs = RateHelper.prefs(context)
                        val editor = prefs.edit()
                        val prev =
                            prefs.getLong("listen_length_s", 0)
                        if (prev <= listenLengthCap) editor.putLong(
                            "listen_length_s",
                            prev + durationS
                        )
                        editor.apply()

                        if (RateHelper.canPrompt(context)) {
                            val hasConnection: Boolean =
                                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                                    ?.activeNetworkInfo?.isConnected ?: false
                            // A missing ConnectivityManager or no active network counts as
                            // offline, so no prompt is shown.
                            if (hasConnection) RateHelper.prompt(context)
                        }
                    }
                    // Updated only after a counted gap, so shorter gaps accumulate until they pass
                    // five seconds.
                    fragment.lastListenSecond = second
                }
                fragment.binding?.timeText?.text =
                    fragment.getString(
                        R.string.listen_time,
                        NowPlayingViewModel.FeedUpdate.formatTime(
                            fragment.requireContext(),
                            value
                        )
                    )
            }

            else -> {
                fragment as PremiumFragment
                fragment.updateSelection(value as String)
            }
        }
    }
}
