/*
 * Opens the player bottom sheet for a tapped station row. onItemClick reads the Station at the
 * tapped position, puts it in a bundle with its feedId and a source tag, and navigates through the
 * target fragment's NavController. kind decides both the fragment cast and the "key_from" tag:
 * "country_filter" for CountryFragment, "srch" for SearchFragment.
 */
package app.country

import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment

/**
 * With kind 0, target must be a CountryFragment; any other kind means a SearchFragment.
 */
class StationClickListener(val target: Any, val kind: Int) :
    OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val fr = target as CountryFragment
                // The position indexes adapter.data directly. An item there that is not a Station
                // throws ClassCastException.
                val station = adapter.data[position] as Station

                // Both branches build the same bundle with a play state of true. Only the
                // "key_from" value differs.
                val bundle = bundleOf(
                    "key_target_play_state" to true,
                    "key_feed_id" to station.feedId,
                    "key_station" to station,
                    "key_from" to "country_filter",
                )
                fr.findNavController().navigate(
                    R.id.action_tab_to_PlayerBottomSheet,
                    bundle
                )
            }
            else -> {
                // kind must agree with target's type, or this cast throws ClassCastException.
                val fr = target as SearchFragment
                val station = adapter.data[position] as Station

                val bundle = bundleOf(
                    "key_target_play_state" to true,
                    "key_feed_id" to station.feedId,
                    "key_station" to station,
                    "key_from" to "srch",
                )
                // The navigation component resolves this action from the current destination, so
                // the fragment must still be showing when the tap arrives.
                fr.findNavController().navigate(
                    R.id.action_tab_to_PlayerBottomSheet,
                    bundle
                )
            }
        }

    }


}
