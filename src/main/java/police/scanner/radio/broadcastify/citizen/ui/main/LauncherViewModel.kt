/*
 * Decides the app's first screen. On construction, the view model runs CheckSessionBlock on the IO
 * dispatcher, then posts MAIN_ACTIVITY or INTRO_ACTIVITY to a private MutableLiveData. That
 * LiveData is exposed through toLiveEvent, so observers receive a destination only after the check
 * finishes.
 */
package police.scanner.radio.broadcastify.citizen.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import police.scanner.radio.broadcastify.citizen.ext.LiveEvent
import launcher.CheckSessionBlock
import launcher.Destination
import app.ext.toLiveEvent

class LauncherViewModel(application: Application) : AndroidViewModel(application) {
    private val _destination = MutableLiveData<Destination>()

    val destination: LiveEvent<Destination> = _destination.toLiveEvent()

    init {
        // Pick the start screen once the background check has finished.
        viewModelScope.launch {
            if (checkSessionValid()) {
                // Assigning value directly works here because viewModelScope resumes on the main
                // thread once withContext returns.
                _destination.value = Destination.MAIN_ACTIVITY
            } else {
                _destination.value = Destination.INTRO_ACTIVITY
            }
        }
    }

    private suspend fun checkSessionValid(): Boolean {
        val result = Ref.ObjectRef<Boolean>()
        // The block stores its outcome in the shared reference.
        withContext(Dispatchers.IO, CheckSessionBlock(result))
        // This is read only after withContext returns, so the block running on IO has already
        // written the element.
        return result.element
    }
}
