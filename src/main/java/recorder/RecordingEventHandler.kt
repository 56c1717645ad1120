/*
 * Opens a tapped recording in an external audio player: the item at the clicked position is read
 * from the adapter, the play is logged to analytics, and the file is sent as a view intent.
 */
package recorder

import android.content.Intent
import android.view.View
import app.bootstrap.Analytics
import app.ext.getFileUri
import app.ext.startActivitySafely
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import java.io.File
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment

/**
 * fragment must be a RecordingsFragment for item clicks; otherwise the cast throws ClassCastException.
 */
class RecordingEventHandler(
    private val fragment: Any,
    private val type: Int
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (fragment as RecordingsFragment).apply {
            // The adapter data must hold Recording items, or this cast throws.
            val recording = adapter.data[position] as Recording
            val filePath = recording.filePath
            Analytics.logAction(6, "play_recording", null)
            Analytics.logEvent("recording", "rec_play")
            val intent = Intent(Intent.ACTION_VIEW)
            // The read-grant flag lets the receiving app open the URI returned by getFileUri.
            intent.setDataAndType(requireContext().getFileUri(File(filePath)), "audio/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            requireActivity().startActivitySafely(intent, -1)
        }
    }
}
