/*
 * Handles a load result for a PopularViewModel: maps the resource to a collection, sets empty when
 * it is null or has no items, and ends loading.
 */
package app.scanner.glue

import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel
import app.common.Resource
import resource.LoadResultMapper

class PopularViewModelCallback(
	private val owner: Any,
	private val kind: Int
) : Function1<Any?, Any?> {

	override fun invoke(value: Any?) : Any? {
		// Owner is a PopularViewModel.
		when (kind) {
			else -> {
				val vm = owner as PopularViewModel
				val response = value as Resource<*>
				val data = LoadResultMapper.map(response) as Collection<*>?
				vm.empty.value = data == null || data.isEmpty()
				vm.loading.value = false
			}
		}
		return Unit
	}
}
