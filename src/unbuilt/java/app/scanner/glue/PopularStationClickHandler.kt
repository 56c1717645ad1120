package app.scanner.glue

import android.view.View
import androidx.core.os.bundleOf
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.navigation.fragment.findNavController
import com.chad.library.adapter.base.BaseQuickAdapter
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.browse.PopularFragment

/**
 * Each member casts target to a different type. Only the members matching the target given to the
 * constructor may be called.
 */
class PopularStationClickHandler(
	private val target: Any
) : p3.f<Any?, Any?>,
	T5.c_2,
	x0.b_2<Any?>
{
	
	fun emitBytes(
		payload: ByteArray
	) {
		val t = target as Y0.h_2<ByteArray>
		(t as b1.u_2<ByteArray>).a(
			Y0.a_2(
				payload,
				Y0.e_2.DEFAULT,
				null
			),
			I4.n_2(6)
		)
	}
	
	override fun accept(t: Any?) {
		(target as Function1<Any?, *>)
			.invoke(t)
	}

	override fun apply(
		t: Any?
	) : Any? {
		return (target as FragmentedMp4Extractor)
			.modifyTrack(t as Track?)
	}
	
	override fun b(
		adapter: BaseQuickAdapter<*, *>,
		view: View,
		position: Int
	) {
		val fragment = target as PopularFragment
		// position indexes the adapter's backing list a and must be inside its bounds.
		val station = adapter.a.get(position) as Station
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
