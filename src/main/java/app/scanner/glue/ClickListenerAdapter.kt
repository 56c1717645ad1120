/*
 * Acts as two kinds of listener, and the cast of target decides which fragment each one needs. As
 * a list-item listener it opens the player for the tapped station in NearbyFragment. As a
 * preference listener it runs DebugFragment's onClickHeaders on the main thread.
 */
package app.scanner.glue

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugFragment

internal class ClickListenerAdapter(private val kind: Int, private val target: Any?) : Preference.OnPreferenceClickListener, OnItemClickListener {
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val fragment = (target as NearbyFragment)
    // The position indexes the adapter's current data, which must hold Station items or the cast
    // throws.
    val station = adapter.data.get(position) as Station
    // The bundle asks the player to start playing, passes the feed id and the station, and marks
    // the source as nearby.
    val bundle = bundleOf("key_target_play_state" to true, "key_feed_id" to station.feedId, "key_station" to station, "key_from" to "nearby")
    fragment.findNavController().navigate(R.id.action_open_player, bundle)
  }

  override fun onPreferenceClick(preference: Preference): Boolean {
    val debugFragment = (target as DebugFragment);
    // Each click creates a new main-thread scope, so this launch is not tied to the fragment's
    // lifecycle.
    CoroutineScope(Dispatchers.Main).launch {
      with(debugFragment) {
        onClickHeaders()
      }
    }
    // Returning true reports the click as handled.
    return true;
  }
}
