/*
 * Reloads recordings from the view model's directory, then posts the list, an empty flag and
 * loading-done to its LiveData.
 */
package recorder

import police.scanner.radio.broadcastify.citizen.ui.recorder.RecorderViewModel

class LoadDataAction(private val viewModel: RecorderViewModel) {
    suspend operator fun invoke() {
        viewModel.apply {
            val result = getRecordings(directory.value.absolutePath)
            recordingsDataLiveData.postValue(result)
            hasNoRecording.postValue(result.isEmpty())
            isLoading.postValue(false)
        }
    }
}
