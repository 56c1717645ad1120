/*
 * Pull-to-refresh handler for the popular page. It reads the fragment's view model, raises loading
 * and starts fetchPopular in the view model's scope. This listener never lowers loading itself.
 */
package app.scanner.glue

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel

/**
 * The popular page's pull to refresh. The target is a PopularFragment.
 */
class PopularRefreshListener(
	private val target: Any
) : SwipeRefreshLayout.OnRefreshListener {
	
	override fun onRefresh() {
		val vm = (target as PopularFragment).viewModelLazy.value as PopularViewModel
		
		// A pull is ignored while loading is true. Setting loading before launching the fetch
		// stops repeated pulls from starting parallel fetches.
		if (vm.loading.value == true) return
		
		vm.loading.value = true
		// The coroutine is tied to viewModelScope, so it is cancelled when the view model is
		// cleared.
		vm.viewModelScope.launch {
			vm.repository.fetchPopular()
		}
	}
}
