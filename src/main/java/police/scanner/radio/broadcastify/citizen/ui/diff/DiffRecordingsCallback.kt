/*
 * Compares two recording lists for DiffUtil: a shared file path marks the same row, and equality
 * decides whether that row must be drawn again.
 */
package police.scanner.radio.broadcastify.citizen.ui.diff

import androidx.recyclerview.widget.DiffUtil
import recorder.Recording

/** Tells which recordings of the old list stay in the new one (same file) and which changed. */
class DiffRecordingsCallback(private val oldList: List<Recording>, private val newList: List<Recording>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].filePath == newList[newItemPosition].filePath

    /**
     * If Recording keeps the equals of Any, only the same instance counts as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
