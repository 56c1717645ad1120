package recorder

import android.content.Intent
import android.view.View
import app.bootstrap.Analytics
import app.ext.getFileUri
import app.ext.startActivitySafely
import cache.MaybeCacheClient
import cache.MaybeStoreClient
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import listener.ItemClickListener
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment
import rx.EmptyMaybe
import util.functional.Consumer

/**
 * binding must be a RecordingsFragment for item clicks, and a MaybeStoreClient or MaybeCacheClient
 * for accept, chosen by type; otherwise the casts throw ClassCastException.
 */
class RecordingEventHandler(
    private val binding: Any,
    private val type: Int
) : ItemClickListener, Consumer<Any?> {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (binding as RecordingsFragment).apply {
            val recording = adapter.data[position] as Recording
            val filePath = recording.filePath
            Analytics.logAction(6, "play_recording", null)
            Analytics.logEvent("recording", "rec_play")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(requireContext().getFileUri(File(filePath)), "audio/*")
            // Gives the receiving player read access to the file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            requireActivity().startActivitySafely(intent, -1)
        }
    }

    // Resets the cached value to an empty one after an error
    override fun accept(result: Any?) {
        // type 1 means MaybeStoreClient; every other value is treated as MaybeCacheClient.
        when (type) {
            1 -> {
                binding as MaybeStoreClient
                binding.cachedMaybe = EmptyMaybe.INSTANCE
            }
            else -> {
                binding as MaybeCacheClient
                binding.cachedMaybe = EmptyMaybe.INSTANCE
            }
        }
    }
}
