/*
 * Dispatches an observed value by kind: 0 marks the playing feed in a CountryFragment's adapter, 1
 * restyles an IntroBFourFragment's location permission card, 2 shows an interstitial from a
 * MainActivity, and any other kind forwards an IcyInfo into a NowPlayingViewModel. The owner is
 * typed Any and cast per branch, so kind must match the owner passed in.
 */
package app.country

import android.content.pm.PackageManager
import android.graphics.Color

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.metadata.icy.IcyInfo

import app.ext.checkSelfPermission

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFourFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class ViewEventObserver(val owner: Any, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {

            0 -> {
                val fragment = owner as CountryFragment
                val update = t as NowPlayingViewModel.FeedUpdate?
                fragment.adapter.apply {
                    // While nothing plays the playing feed id is cleared; while playing the update
                    // must be non-null.
                    playingFeedId = if (fragment.nowPlayingViewModel.value.isPlaying()) update!!.feedId else null
                    notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = owner as IntroBFourFragment
                t as Boolean?
                if (fragment.checkSelfPermission(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.binding?.apply {
                        titleText.text = fragment.getString(R.string.permission_granted_title)
                    }
                    fragment.binding?.cardView?.apply {
                        // Granted and denied states use different stroke colors.
                        strokeColor = Color.parseColor("#ffffff")
                    }
                } else {
                    val locationViewModel = fragment.locationViewModel.value
                    // Only an explicit false gives the denied title; true or a null value falls
                    // through to the hint title.
                    if (locationViewModel.permissionRequested.value == false) {
                        fragment.binding?.apply {
                            titleText.text = fragment.getString(R.string.permission_denied_title)
                        }
                        fragment.binding?.cardView?.apply {
                            strokeColor = Color.parseColor("#fffffe")
                        }
                    } else {
                        fragment.binding?.apply {
                            titleText.text = fragment.getString(R.string.permission_denied_hint_title)
                        }
                        fragment.binding?.cardView?.apply {
                            strokeColor = Color.parseColor("#fffffe")
                        }
                    }
                }
            }
            2 -> {
                val activity = owner as MainActivity
                val show = t as Boolean
                // A false emission does nothing; hiding is not handled here.
                if (show)
                    activity.interstitialAdViewModel.value.show(activity)
            }
            else -> {
                val viewModel = (owner as NowPlayingViewModel)
                // postValue lets this run off the main thread, with the value delivered to
                // observers later on the main thread.
                viewModel.icyInfo.postValue(t as IcyInfo?)

            }
        }


    }
}
