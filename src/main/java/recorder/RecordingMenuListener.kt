/*
 * Handles the popup menu for one recording file by item id: each known item logs an analytics
 * event, and delete, share and export also act on the file. Delete removes the file in a coroutine
 * on the view model's scope and asks the view model to reload. Share and export hand the file to
 * other apps through intents.
 */
package recorder

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import app.bootstrap.Analytics
import app.ext.getFileUri
import app.ext.startActivitySafely
import java.io.File
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.recorder.RecordingsFragment

class RecordingMenuListener(private val fragment: RecordingsFragment, private val filePath: String) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_rename -> {
                Analytics.logEvent(
                    "recording", "rec_rename"
                )
            }

            R.id.menu_delete -> {
                Analytics.logEvent(
                    "recording", "rec_delete"
                )
                val model = fragment.viewModel
                model.viewModelScope.launch {
                    try {
                        // Any exception is swallowed, and the false that File.delete returns on
                        // failure is ignored.
                        File(filePath).delete()
                    } catch (e: Exception) {
                    }
                }
                model.loadData()
            }

            R.id.menu_share -> {
                Analytics.logEvent(
                    "recording", "rec_share"
                )
                // The wildcard MIME type lets any app that accepts a shared stream be offered.
                val intent = Intent(Intent.ACTION_SEND).setType("*/*")
                intent.putExtra(
                        Intent.EXTRA_STREAM,
                        fragment.requireContext().getFileUri(File(filePath))
                )
                fragment.requireContext().startActivitySafely(intent, -1)
            }

            R.id.menu_export -> {
                Analytics.logEvent(
                    "recording", "rec_export"
                )
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("audio/mpeg")
                        .putExtra(Intent.EXTRA_TITLE, File(filePath).name)
                val mainViewModel = fragment.mainViewModelLazy.value
                // The path is stored on the shared view model before the picker opens, and the
                // picker's result comes back under request code 20004.
                mainViewModel.exportFilePath = filePath
                fragment.requireActivity().startActivitySafely(
                        intent,
                        20004
                )
            }
        }
        // Reports the click as handled for every item id, known or not.
        return true
    }
}
