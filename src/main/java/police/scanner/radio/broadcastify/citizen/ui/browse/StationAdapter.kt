package police.scanner.radio.broadcastify.citizen.ui.browse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station

/**
 * A list of stations: title, detail, listeners and status; the station that plays is marked, and so
 * are this device's favorites.
 */
class StationAdapter : BaseQuickAdapter<Station, BaseViewHolder>(R.layout.item_station) {

    /** The feed id of the station that plays; null while none does. */
    var playingFeedId: String? = null

    /** The feed id of the station shown selected; null for none. */
    var selectedFeedId: String? = null

    override fun convert(holder: BaseViewHolder, item: Station) {
        holder.setText(R.id.title, item.title)
            .setText(R.id.detail, item.detail)
            .setText(R.id.listeners, context.getString(R.string.station_listeners, item.listeners))
            .setBackgroundResource(R.id.status, if (item.status == 0) R.color.station_status_0 else R.color.station_status_other)
            .setGone(R.id.playing_mark, item.feedId != playingFeedId)
            .setGone(R.id.favorite, !item.isFavorite)
        holder.itemView.isSelected = item.feedId == selectedFeedId
    }
}
