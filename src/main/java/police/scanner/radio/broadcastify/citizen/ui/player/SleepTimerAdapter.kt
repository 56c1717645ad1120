/*
 * Lists fixed sleep timer durations as item_timer rows, with each title built from the number of
 * minutes.
 */
package police.scanner.radio.broadcastify.citizen.ui.player

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R

/** The sleep timer's choices: off, then durations in minutes. */
class SleepTimerAdapter : BaseQuickAdapter<SleepTimerAdapter.TimerHolder, BaseViewHolder>(
    R.layout.item_timer, listOf(0L, 5L, 15L, 30L, 45L, 60L, 90L, 120L).map { TimerHolder(it) }.toMutableList()
) {

    /** One choice; 0 minutes turns the timer off. */
    class TimerHolder(val minutes: Long)

    // Values of zero or less show the off text. Others use the plural resource with the count as
    // both quantity and argument; for example, 90 passes 90 twice.
    override fun convert(holder: BaseViewHolder, item: TimerHolder) {
        holder.setText(R.id.title, if (item.minutes <= 0L) context.getString(R.string.sleep_timer_off)
            else context.resources.getQuantityString(R.plurals.sleep_timer_minutes, item.minutes.toInt(), item.minutes))
    }
}
