/*
 * Compares two country lists for DiffUtil: the same id means the same row, and full equality means
 * there is nothing to bind again.
 */
package police.scanner.radio.broadcastify.citizen.ui.diff

import androidx.recyclerview.widget.DiffUtil
import police.scanner.radio.broadcastify.citizen.data.Country

/** Tells which countries of the old list stay in the new one (same id) and which changed. */
class DiffCountriesCallback(private val oldList: List<*>, private val newList: List<*>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Both elements are cast to Country; a list holding anything else throws ClassCastException.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldList[oldItemPosition] as Country).id == (newList[newItemPosition] as Country).id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
