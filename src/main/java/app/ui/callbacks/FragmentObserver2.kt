package app.ui.callbacks

import androidx.lifecycle.Observer
import com.kennyc.view.MultiStateView
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.databinding.FragmentAlertsBinding
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment

/**
 * type picks the fragment: 1 favorites list, 2 player favorite icon, 0 alerts empty state,
 * anything else recordings.
 */
class FragmentObserver2(val delegate: BaseFragment<*>, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            1 -> {
                val fragment = delegate as FavoritesFragment
                val filteredFavorites: kotlin.collections.List<Station>? = data as kotlin.collections.List<Station>?
                if (filteredFavorites != null) {
                    fragment.adapter.setList(filteredFavorites)
                }
            }
            2 -> {
                val fragment = delegate as PlayerFragment
                // A null value is treated as not favorite.
                if (data as Boolean? == true) {
                    fragment.favoriteItem?.setIcon(R.drawable.ic_favorite)
                } else {
                    fragment.favoriteItem?.setIcon(R.drawable.ic_favorite_border)
                }
            }
            0 -> {
                val fragment: BaseFragment<*> = delegate as AlertsFragment
                // Non-null cast: a null value here throws.
                val isEmpty: Boolean = data as Boolean
                val binding = fragment.binding as FragmentAlertsBinding?
                if (isEmpty) {
                    binding?.multiStateView?.setViewState(MultiStateView.ViewState.EMPTY)
                } else {
                    binding?.multiStateView?.setViewState(MultiStateView.ViewState.CONTENT)
                }
            }
        }
    }
}
