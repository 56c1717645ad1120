/*
 * Handles taps on alert list rows. It casts the target to AlertsFragment and the tapped item to
 * AlertSection, and skips header rows and rows without a station. For other rows it navigates to
 * the player, with a bundle that asks to start playback of that station's feed.
 */
package app.ui.callbacks

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment

class AlertClickListener(val target: Any) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val fragment = target as AlertsFragment
        // The adapter's data must hold only AlertSection items, because a different item type
        // throws ClassCastException here.
        val section = adapter.data[position] as AlertSection
        if (section.header != null) {
            return
        }
        val station = section.station ?: return
        val bundle = bundleOf(
                "key_target_play_state" to true, "key_feed_id" to station.feedId,
                "key_station" to station, "key_from" to "alert")
        fragment.findNavController().navigate(R.id.action_global_player, bundle)
    }
}
