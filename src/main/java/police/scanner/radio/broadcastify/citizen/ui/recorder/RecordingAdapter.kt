/*
 * Binds each Recording to an item_recording row: title gets the recording's title, and detail gets
 * the recording_detail string filled with the readable file size and the creation time.
 */
package police.scanner.radio.broadcastify.citizen.ui.recorder

import android.text.format.DateUtils
import android.text.format.Formatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R
import recorder.Recording

/** The recordings: title, then size and date; each has its menu button. */
class RecordingAdapter : BaseQuickAdapter<Recording, BaseViewHolder>(R.layout.item_recording) {
    override fun convert(holder: BaseViewHolder, item: Recording) {
        // createTime is read as epoch milliseconds, as formatDateTime expects. The flags show both
        // date and time in the device's locale.
        val date = DateUtils.formatDateTime(context, item.createTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        holder.setText(R.id.title, item.title)
            .setText(R.id.detail, context.getString(R.string.recording_detail, Formatter.formatFileSize(context, item.size), date))
    }
}
