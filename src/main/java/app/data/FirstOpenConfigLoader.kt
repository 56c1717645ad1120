/*
 * Fetches the first-open configuration and posts its data into the supplied LiveData when the code
 * is 0. Any other code leaves that LiveData unchanged and logs nothing.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import police.scanner.radio.broadcastify.citizen.data.FirstOpenResponse

class FirstOpenConfigLoader(
    private val repository: DefaultScannerRepository,
    private val liveData: MutableLiveData<FirstOpenResponse>
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        val response = repository.scannerApi.fetchFirstOpen()
        if (response.code == 0) {
            (liveData as MutableLiveData<Any?>).postValue(response.data)
        }
    }
}
