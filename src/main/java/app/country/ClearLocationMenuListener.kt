/*
 * Toolbar menu handler for the location filter dialog. Tapping the clear item resets the view
 * model's location selection to nothing and dismisses the fragment.
 */
package app.country

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment

/**
 * The location filter's toolbar menu. target must be the FilterLocationFragment.
 */
class ClearLocationMenuListener(
    val target: Any?
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The cast runs before the item check, so a wrong target throws even for items this
        // listener would ignore.
        val fragment = target as FilterLocationFragment
        // Only this item is handled. It clears both location values and closes the fragment.
        // Returning false leaves other items to other handlers.
        if (item.itemId == R.id.clear_location) {
            fragment.viewModel.selectLocation(null, null)
            fragment.dismiss()
            return true
        }
        return false
    }
}
