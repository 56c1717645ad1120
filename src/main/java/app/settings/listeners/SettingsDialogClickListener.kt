/*
 * Handles clicks in settings dialogs, picked by selector. Only selector 0, the alert distance
 * list, acts; any other selector neither changes anything nor dismisses.
 */
package app.settings.listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.settings.AppSettings
import scanner.net.FeedFilter
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsAlertDistanceDialogFragment

class SettingsDialogClickListener(
    val target: Any,
    val selector: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Selector 0 expects target to be a SettingsAlertDistanceDialogFragment.
        when (selector) {
            0 -> {
                val fragment: SettingsAlertDistanceDialogFragment = target as SettingsAlertDistanceDialogFragment
                val item = fragment.listAdapter.getItem(which)

                // A null item for the tapped index changes nothing, but the dialog is still
                // dismissed.
                if (item != null) {
                    val alertDistance: Long = item.distance
                    fragment.viewModel.alertDistance.value = alertDistance
                    // The distance goes both to the view model and to stored settings under
                    // alert_distance.
                    AppSettings.putLong("alert_distance", alertDistance)

                    // The current filter is saved again after the distance changes; if no filter
                    // is set yet, no sync runs.
                    val filter: FeedFilter? = fragment.viewModel.filter.value

                    if (filter != null) {
                        fragment.viewModel.viewModelScope.launch {
                            fragment.viewModel.syncPushType(
                                filter
                            )
                        }
                    }

                }

                dialog.dismiss()
            }
        }
    }
}
