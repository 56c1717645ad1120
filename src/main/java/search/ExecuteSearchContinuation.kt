/*
 * Suspends while the view model's repository searches by the query, handing it the view model's
 * searchResult.
 */
package search

import police.scanner.radio.broadcastify.citizen.ui.search.SearchViewModel

internal suspend fun executeSearchContinuation(viewModel: SearchViewModel, query: String) {
    viewModel.repository.searchByQuery(query, viewModel.searchResult)
}
