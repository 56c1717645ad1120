/*
 * Holds the recordings screen's state as LiveData that the fragment observes. loadData raises
 * isLoading and launches LoadDataAction in viewModelScope, handing it this view model.
 * getRecordings lists a folder on the IO dispatcher. The folder comes from a lazy provider, so it
 * is first resolved when something reads directory.value.
 */
package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recorder.ListRecordingsAction
import recorder.LoadDataAction
import recorder.Recording
import recorder.RecordingsDirectoryProvider

/** The state of the recordings screen: the recordings in the app's recordings folder. */
class RecorderViewModel(application: Application) : AndroidViewModel(application) {

    /** The recordings folder, made on first use. */
    val directory: Lazy<File> = lazy(RecordingsDirectoryProvider(application))

    /** The recordings of the last load, newest first. */
    val recordingsDataLiveData = MutableLiveData<List<Recording>>()

    /** Whether the last load found no recording. */
    val hasNoRecording = MutableLiveData<Boolean>()

    /** True while a load runs. */
    val isLoading = MutableLiveData(false)

    /** Lists the recordings folder again. */
    fun loadData() {
        // Set on the caller's thread before the coroutine starts, so the loading state shows at
        // once. LiveData.value may only be set on the main thread.
        isLoading.value = true
        viewModelScope.launch { LoadDataAction(this@RecorderViewModel)() }
    }

    /** The recordings in the folder at [path], newest first; none when it cannot be listed. */
    suspend fun getRecordings(path: String): List<Recording> = withContext(Dispatchers.IO) {
        // ListRecordingsAction fills this list in place. The sort then returns a new list, so
        // createTime 200, 100, 300 comes back as 300, 200, 100.
        val recordings = ArrayList<Recording>()
        ListRecordingsAction(path, recordings)()
        recordings.sortedByDescending { it.createTime }
    }
}
