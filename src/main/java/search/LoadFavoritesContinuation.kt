/*
 * Suspends while the view model's repository fetches favorites and returns nothing.
 */
package search

import police.scanner.radio.broadcastify.citizen.ui.search.SearchViewModel

internal suspend fun loadFavoritesContinuation(viewModel: SearchViewModel) {
    viewModel.repository.fetchFavorites()
}
