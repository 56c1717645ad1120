/*
 * Routes a flag or a pair from LiveData to one of three fragments: the swipe-refresh spinners on
 * favorites and recordings, and station selection on the player.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.databinding.FragmentFavoritesBinding
import police.scanner.radio.broadcastify.citizen.databinding.FragmentRecordingsBinding
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment

/**
 * One observer class serves three fragments. kind picks the cast, so it must match the fragment
 * passed in: 0 favorites, 1 player, anything else recordings.
 */
class FragmentFlagObserver(
    private val fragment: BaseFragment<*>,
    private val kind: Int
) : Observer<Any?> {
    /**
     * The casts are unchecked; a value of the wrong type throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (fragment as FavoritesFragment).apply {
                    (binding as FragmentFavoritesBinding?)?.swipeRefreshLayout?.isRefreshing = value as Boolean
                    // apply is inline, so this return exits onChanged itself.
                    return
                }
            }

            1 -> {
                (fragment as PlayerFragment).apply {
                    // Expects a pair of station and flag. Only a flag of true selects the station,
                    // and it never starts playback.
                    value as Pair<*, *>
                    if (value.second == true) {
                        // The first element is cast only when the flag is true, so a first element
                        // that is not a Station throws only in that case.
                        mainViewModel.selectStation(
                            value.first as Station,
                            playNow = false
                        )
                    }
                }
            }

            else -> {
                (fragment as RecordingsFragment).apply {
                    (binding as FragmentRecordingsBinding?)?.swipeRefresh?.isRefreshing = value as Boolean
                    return
                }
            }
        }
    }
}
