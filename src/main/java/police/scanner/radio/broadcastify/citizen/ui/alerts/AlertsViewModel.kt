package police.scanner.radio.broadcastify.citizen.ui.alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.data.StationRepository
import app.ui.callbacks.ViewModelMapper
import police.scanner.radio.broadcastify.citizen.data.Station

/** The state of the alerts tab: the stations with alerts, loaded once it is made and on each refresh request. */
class AlertsViewModel(@JvmField val repository: StationRepository) : ViewModel() {

    /** True while a refresh runs. */
    @JvmField
    val refreshing = MutableLiveData(false)

    /** True until a load has given its stations. */
    val isLoading = MutableLiveData(true)

    /** Whether the last load gave no station. */
    val isEmpty = MutableLiveData<Boolean>()

    /** Set to true to load the alerts again. */
    val refreshRequest = MutableLiveData(true)

    /** The stations with alerts of the last load. */
    @Suppress("UNCHECKED_CAST")
    val alerts: LiveData<List<Station?>?> = refreshRequest.switchMap(ViewModelMapper(this, 0) as (Boolean) -> LiveData<List<Station?>?>)
}
