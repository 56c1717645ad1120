/*
 * Fetches preload data and posts it unchanged as a Success to preloadLiveData when the code is 0.
 * Otherwise it logs the whole response and posts a Failure.
 */
package app.data

import app.log.AppLog
import app.model.Resource

class PreloadLoader(
    private val repository: DefaultScannerRepository
) {

    suspend fun load() {
        val response = repository.scannerApi.fetchPreload()
        if (response.code == 0) {
            repository.preloadLiveData.postValue(
                Resource.Success(response.data)
            )
        } else {
            AppLog.log("[feeds:preload] Server api returned error. result: $response")
            repository.preloadLiveData.postValue(
                Resource.Failure(Exception("Failed to query preload."))
            )
        }
    }
}
