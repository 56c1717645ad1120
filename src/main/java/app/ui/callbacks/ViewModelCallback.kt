package app.ui.callbacks

import app.common.Resource
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel
import resource.LoadResultMapper

class ViewModelCallback(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {

        // kind 0 treats value as a favorites load result. A null or empty list shows the empty state,
        // and clearing refreshing lets the next pull start.
        when (kind) {
            0 -> {
                (target as FavoritesViewModel).apply {

                    val resourceCollection = LoadResultMapper.map(
                        value!! as Resource<*>
                    ) as Collection<*>?
                    emptyState.value = resourceCollection == null || resourceCollection.isEmpty()
                    refreshing.value = false
                }
                return Unit
            }
        }
        return Unit
    }
}
