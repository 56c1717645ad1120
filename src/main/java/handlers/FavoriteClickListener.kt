/*
 * Handles a tap on a child view of a favorites row. It looks up that row's station in the captured
 * StationAdapter and toggles its favorite through the fragment's FavoritesViewModel in a
 * coroutine. The adapter passed to the callback is ignored in favour of owner.
 */
package handlers

import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel

/**
 * The favorite button of a favorites row: toggles that station's favorite.
 */
class FavoriteClickListener(val owner: Any?, val target: Any?) :
    OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: android.view.View,
        position: Int
    ) {
        // owner must be a StationAdapter and target a FavoritesFragment. Any other pairing throws
        // ClassCastException here.
        val adapter = owner as StationAdapter
        val host = target as FavoritesFragment
        val item = adapter.getItem(position)
        // If there is no item at the position, the click is ignored.
        item?.let { station ->
            val viewModel = (host.viewModel.value as FavoritesViewModel)
            // toggleFavorite suspends, so it runs in viewModelScope and is cancelled when the view
            // model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.toggleFavorite(station)
            }
        }
    }
}
