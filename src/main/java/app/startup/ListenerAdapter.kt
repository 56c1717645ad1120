package app.startup

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment

/**
 * Each callback casts target to the one type it needs. A target of another type fails with
 * ClassCastException only when that callback fires.
 */
class ListenerAdapter(
    val target: Any?
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as FilterLocationFragment
        // Only this item is handled. It clears both location values and closes the fragment.
        // Returning false leaves other items to other handlers.
        if (item.itemId == 2131296343) {
            fragment.viewModel.selectLocation(null, null)
            fragment.dismiss()
            return true
        }
        return false
    }
}
