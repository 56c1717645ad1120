/*
 * Holds the advertising id for the debug screen; loading starts as soon as the view model is
 * created.
 */
package police.scanner.radio.broadcastify.citizen.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.settings.listeners.loadAdvertisingId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The state of the debug screen. */
class DebugViewModel(application: Application) : AndroidViewModel(application) {

    /** The device's advertising id, once Play services have given it. */
    val advertisingId = MutableLiveData<String>()

    init {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { loadAdvertisingId() }
    }
}
