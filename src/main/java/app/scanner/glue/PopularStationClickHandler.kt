package app.scanner.glue

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment

/**
 * A tap on a popular station. The target is a PopularFragment.
 */
class PopularStationClickHandler(
	private val target: Any
) : OnItemClickListener
{
	
	override fun onItemClick(
		adapter: BaseQuickAdapter<*, *>,
		view: View,
		position: Int
	) {
		val fragment = target as PopularFragment
		// position indexes the adapter's backing list data and must be inside its bounds.
		val station = adapter.data.get(position) as Station
		// Goes to the listeners screen and asks it to start playback. The bundle carries the
		// station, its feed id and "pop" as the source.
		fragment.findNavController().navigate(
			R.id.action_listeners,
			bundleOf(
				Pair("key_target_play_state", true),
				Pair("key_feed_id", station.feedId),
				Pair("key_station", station),
				Pair("key_from", "pop")
			)
		)
	}
}
