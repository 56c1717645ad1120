package police.scanner.radio.broadcastify.citizen.location

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData

public object NetworkLocationHelper : LiveData<Location>() {
    /**
     * Must be assigned before the first observer becomes active, or onActive throws.
     */
    lateinit var application: Application

    override fun onActive() {
        // Reading the lateinit property fails if it has not been set.
        application
    }

    override fun onInactive() {

    }

}
