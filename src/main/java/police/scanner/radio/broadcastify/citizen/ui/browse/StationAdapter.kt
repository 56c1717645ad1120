/*
 * Binds each Station to an item_station row. The three public fields are read only in convert, so
 * a caller that changes them must have the rows bound again before the change shows. mark
 * highlights the keyword with spans, and whether the favorite star shows depends only on whether a
 * child click listener is set.
 */
package police.scanner.radio.broadcastify.citizen.ui.browse

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station

/**
 * A list of stations: title, detail, listeners and status; the station that plays is marked, the
 * search text is marked in titles and details, and where the list has a favorite action each
 * station shows its favorite star.
 */
class StationAdapter : BaseQuickAdapter<Station, BaseViewHolder>(R.layout.item_station) {

    /** The feed id of the station that plays; null while none does. */
    var playingFeedId: String? = null

    /** The feed id of the station shown selected; null for none. */
    var selectedFeedId: String? = null

    /** The search text, marked wherever it occurs; null for none. */
    var keyword: String? = null

    override fun convert(holder: BaseViewHolder, item: Station) {
        holder.setText(R.id.title, mark(item.title))
            .setText(R.id.detail, mark(item.detail))
            .setText(R.id.listeners, context.getString(R.string.station_listeners, item.listeners))
            .setBackgroundResource(R.id.status, if (item.status == 0) R.color.station_status_0 else R.color.station_status_other)
            .setGone(R.id.playing_mark, item.feedId != playingFeedId)
            .setGone(R.id.favorite, getOnItemChildClickListener() == null)
            .setGone(R.id.favorite_label, getOnItemChildClickListener() == null)
            .setImageResource(R.id.favorite, if (item.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
        holder.itemView.isSelected = item.feedId == selectedFeedId
    }

    /** [text] with each case-insensitive occurrence of [keyword] on the highlight colour. */
    private fun mark(text: String?): CharSequence? {
        val word = keyword
        // With no text, or with a null or blank keyword, the text comes back as it is, without
        // spans.
        if (text == null || word.isNullOrBlank()) return text
        val marked = SpannableString(text)
        // For keyword "po" in "Police Po", the first match is at 0 and marks 0 to 2; the next
        // search starts at 2 and marks 7 to 9.
        var at = text.indexOf(word, ignoreCase = true)
        while (at >= 0) {
            // Each match gets a new span instance, because setting the same span object again
            // would move it instead of adding a second mark.
            marked.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, R.color.search_keyword)), at, at + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search goes on from the end of the match, so matches never overlap: "aa" in
            // "aaa" is marked once, from 0 to 2.
            at = text.indexOf(word, at + word.length, ignoreCase = true)
        }
        return marked
    }
}
