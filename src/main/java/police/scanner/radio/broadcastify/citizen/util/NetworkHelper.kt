/*
 * A process-wide LiveData of connectivity; it holds no value until something sets one.
 */
package police.scanner.radio.broadcastify.citizen.util

import androidx.lifecycle.MutableLiveData

/** The device's connectivity as the last connectivity broadcast gave it: true while connected. */
object NetworkHelper {
    val connected = MutableLiveData<Boolean>()
}
