package handlers

import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import inapp.Counter
import inapp.CounterSet
import kotlinx.coroutines.launch
import listener.ItemClickCallback
import model.LimitSpec
import police.scanner.radio.broadcastify.citizen.ui.browse.StationAdapter
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel

/**
 * Shared callback; which member is used depends on the two objects it was created with.
 */
class ClickCallbackHandler(val owner: Any?, val target: Any?) :
    com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>,
    ItemClickCallback,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    util.functional.Function<Any?, Any?>{
    override fun onItemClick(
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
            val viewModel = (host.viewModelData.value as FavoritesViewModel)
            // toggleFavorite suspends, so it runs in viewModelScope and is cancelled when the view
            // model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.toggleFavorite(station)
            }
        }
    }

    // Increments the stored counter by one and puts it back under the limit's key.
    override fun apply(t: Any?): Any? {
        val params = owner as CounterSet
        val id = target as LimitSpec
        val config = t as Counter
        val builder = Counter.newBuilder(config)
        builder.f()
        Counter.clearValue(builder.b)
        // The old value is cleared and the incremented one is set. For example, a stored 4 becomes
        // 5.
        val count = config.value + 1L
        builder.f()
        Counter.setValue(builder.b, count)
        val newConfig = builder.d()
        val setBuilder = CounterSet.newBuilder(params)
        // The limit must have a key. A null key throws NullPointerException here.
        val key = id.key!!
        setBuilder.f()
        CounterSet.mutableCounters(setBuilder.b).put(key, newConfig)
        return setBuilder.d()
    }

    override fun then(result: Any?): Task<Any?> {
        val cacheClient =  owner as ConfigCache
        val update = target as b_2
        // The cached task is replaced under the client's lock, so readers holding that lock see
        // either the old task or the completed new one.
        synchronized(cacheClient) {
            cacheClient.task = Tasks.forResult(update)
        }
        return Tasks.forResult<Any?>(update)
    }

    override fun then(task: Task<Any?>) : Any? {
        val instanceId = owner as com.google.firebase.messaging.y
        val token = target as String
        synchronized(instanceId) {
            // The entry for this token is removed under the lock, and the task is passed on
            // unchanged.
            instanceId.b.remove(token)
            return task
        }
    }
}
