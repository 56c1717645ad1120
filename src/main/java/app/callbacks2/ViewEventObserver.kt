package app.callbacks2

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.metadata.icy.IcyInfo

import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

/**
 * kind 0 is CountryFragment, 1 is IntroBFourFragment, 2 is MainActivity, and any other value is
 * NowPlayingViewModel.
 */
class ViewEventObserver(val owner: Any, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {

            0 -> {
                val fragment = owner as CountryFragment
                val update = t as NowPlayingViewModel.FeedUpdate?
                fragment.adapter.apply {
                    playingFeedId = if (fragment.nowPlayingViewModel.value.isPlaying()) update!!.feedId else null
                    notifyDataSetChanged()
                }
            }
            2 -> {
                val mAcitivty = owner as MainActivity
                // A null value throws here. The interstitial is shown only for true.
                val show = t as Boolean
                if (show)
                    mAcitivty.interstitialAdViewModel.value.show(mAcitivty)
            }
            else -> {
                val viewModel = (owner as NowPlayingViewModel)
                // postValue lets this run off the main thread, and observers see the value later
                // on the main thread.
                viewModel.icyInfo.postValue(t as IcyInfo?)

            }
        }


    }
}
