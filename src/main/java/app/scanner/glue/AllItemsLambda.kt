/*
 * Selects its behaviour by the kind number. Kind 0 builds a new LiveData each time it is called
 * and updates the view model's loading, isEmpty and stationIds along the way. Kind 1 returns Unit
 * right away.
 */
package app.scanner.glue

import androidx.lifecycle.MutableLiveData
import app.common.Resource
import app.events.OrderUpdateEvent
import app.support.OrderUpdateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.Preload
import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel

/**
 * kind 0 maps a preload Resource for AllViewModel, and kind 1 forwards an order event.
 */
internal class AllItemsLambda(private val kind: Int, private val target: Any?) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val resource = value as Resource<*>
        val model = target as AllViewModel
        val loading = model.loading
        val res = MutableLiveData<Any>()
        // Any resource other than Success counts as still loading, so the screen gets an empty
        // list, loading becomes true and isEmpty becomes true.
        if (resource is Resource.Success) {
          loading.value = false
          val preload = resource.data as Preload
          res.value = preload.details
          model.stationIds = preload.stations.toMutableList()
        } else {
          res.value = emptyList<Any>()
          loading.value = true
        }
        // For a Success whose details list is empty, loading ends as false but isEmpty still
        // becomes true.
        model.isEmpty.value = (res.value as Collection<*>?).isNullOrEmpty()
        return res
      }
      1 -> {
        val event = value as OrderUpdateEvent
        val helper = target as OrderUpdateHelper
        // Launching on the main dispatcher lets invoke return before onOrderUpdateEvent has run.
        GlobalScope.launch(Dispatchers.Main) {
          helper.onOrderUpdateEvent(event)
        }
        return Unit
      }
    }
    return Unit
  }
}
