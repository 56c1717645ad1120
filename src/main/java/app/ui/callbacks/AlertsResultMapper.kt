/*
 * Converts each alerts Resource into a new LiveData holding the list to show, and along the way
 * updates the view model's isEmpty and isLoading. The type value never changes the result.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel
import resource.LoadResultMapper

/**
 * Maps an alerts resource to LiveData for the alerts screen, whatever the type.
 */
class AlertsResultMapper(val delegate: Any, val type: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (type) {
            else -> {
                val alerts = delegate as AlertsViewModel
                val resource: Resource<List<Station?>> = value as Resource<List<Station?>>
                val isLoading = alerts.isLoading
                val result = MutableLiveData<List<Station?>?>()
                // runCatching swallows failures while computing the empty flag, so the loading
                // state below still updates.
                resource.runCatching {
                    // isEmpty follows LoadResultMapper's output rather than the resource's state;
                    // if mapping throws, isEmpty keeps its previous value.
                    val mapped = LoadResultMapper.map(resource)
                    val list = mapped as Collection<*>?
                    val empty = list == null || list.isEmpty()
                    alerts.isEmpty.value = empty
                }
                // Success and Failure clear loading; Loading shows an empty list and keeps it
                // true.
                if (resource is Resource.Success<*>) {
                    // These setValue calls must run on the main thread, as LiveData requires.
                    isLoading.setValue(false)
                    // Throws if a Success carries null data.
                    result.value = resource.data!! as List<Station?>
                } else {
                    // For example, Loading gives an empty list with isLoading true, and any other
                    // non-Success resource gives an empty list with isLoading false.
                    result.value = listOf()
                    isLoading.setValue(resource is Resource.Loading<*>)
                }
                result
            }
        }
    }
}
