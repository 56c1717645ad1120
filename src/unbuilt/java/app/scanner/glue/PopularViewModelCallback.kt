package app.scanner.glue

import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularViewModel
import result.LoadResultMapper
import result.Resource

class PopularViewModelCallback(
	private val owner: Any,
	private val kind: Int
) : Function1<Any?, Any?> {

	override fun invoke(p1: Any?) : Any? {
		// When kind is 0, owner is a PopularViewModel; any other kind forwards to Pc.
		when (kind) {
			0 -> {
				val vm = owner as PopularViewModel
				val response = p1 as Resource<*>
				val data = LoadResultMapper.map(response) as Collection<*>?
				vm.empty.value = data == null || data.isEmpty()
				vm.loading.value = false
			}
			else -> {
				return Pc.f(owner as Pc, p1 as InMobiNative)
			}
		}
		return Unit
	}
}
