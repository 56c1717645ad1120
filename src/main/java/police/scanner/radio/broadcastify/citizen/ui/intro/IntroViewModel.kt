/*
 * Holds the intro's LiveData: the first-open answer, whether the location permission can still be
 * asked for, and the location request trigger. Creating the model launches initFirstOpen in its
 * scope, with the model passed in.
 */
package police.scanner.radio.broadcastify.citizen.ui.intro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.intro.initFirstOpen
import app.data.StationRepository
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse

/** The state of the intro: the backend's first-open answer and the location prompt. */
class IntroViewModel(val repository: StationRepository) : ViewModel() {

    /** Whether the first-open offer is on, as the backend answers at the intro's start. */
    val firstOpenResponse = MutableLiveData<FirstOpenResponse>()

    /** Whether the location permission may still be asked for: false once turned down for good. */
    val canAskPermission = MutableLiveData<Boolean>()

    /** Set to true when the location page asks for the permission. */
    val requestLocation = MutableLiveData<Boolean>()

    init {
        // Started from init, so the first-open work begins when the model is first accessed, and
        // it is cancelled when the model is cleared.
        viewModelScope.launch { initFirstOpen(this@IntroViewModel) }
    }
}
