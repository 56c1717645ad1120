/*
 * Handles taps on the alerts toolbar: the delete item triggers the fragment's onMenuAction, and
 * that tap counts as handled.
 */
package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * The alerts toolbar's menu listener; delegate must be the AlertsFragment, else the cast throws
 * ClassCastException.
 */
class AlertsMenuListener(val delegate: Any, val type: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the delete item is consumed; other items return false so they can be handled
        // elsewhere.
        val fragment: BaseFragment<*> = delegate as AlertsFragment
        if (item.getItemId() == R.id.menu_delete) {
            fragment.onMenuAction()
            return true
        }
        return false
    }
}
