/*
 * Handles the swipe-to-refresh gesture on the favorites screen by starting one favorites fetch in
 * the view model's coroutine scope.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel

/**
 * Refreshes the favorites; target must be the FavoritesFragment, or the cast throws.
 */
class RefreshListener(
    private val target: Any
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        var vm: FavoritesViewModel = (target as
                FavoritesFragment).viewModel.value
        vm.apply {
            // A null refreshing value counts as idle. The flag is set before the launch, so repeat
            // pulls during the fetch return here.
            if (refreshing.value == true) {
                return
            }
            refreshing.value = true
            // The fetch lives in viewModelScope, so it is cancelled with the view model rather
            // than the fragment.
            viewModelScope.launch {
                repository.fetchFavorites()
            }
        }
    }
}
