/*
 * Shows alert sections in three row kinds: day headers, a station with its latest alert, and the
 * station's earlier alerts. Each AlertSection's itemType selects both the layout and how convert
 * fills it.
 */
package police.scanner.radio.broadcastify.citizen.ui.alerts

import app.ui.callbacks.AlertSection
import app.ui.callbacks.formatDate
import app.ui.callbacks.formatTime
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import police.scanner.radio.broadcastify.citizen.R

/** The alerts list: day headers, each station with its latest alert, and its earlier alerts below it. */
class AlertsAdapter : BaseMultiItemQuickAdapter<AlertSection, BaseViewHolder>() {

    init {
        // These ids must match the itemType values that AlertSection reports, or the adapter finds
        // no layout for a row.
        addItemType(-99, R.layout.item_alert_header)
        addItemType(-98, R.layout.item_alert)
        addItemType(-97, R.layout.item_alert_child)
    }

    override fun convert(holder: BaseViewHolder, item: AlertSection) {
        // Any type other than -99 and -98 is bound as an earlier alert. Station rows show only the
        // time, while earlier alerts show the date, and their divider is hidden when showDivider
        // is false. A missing station or alert sets null text.
        when (item.itemType) {
            -99 -> holder.setText(R.id.title, item.header)
            -98 -> holder.setText(R.id.title, item.station?.title)
                .setText(R.id.alert, item.station?.alert)
                .setText(R.id.time, item.station?.alertAt?.formatTime())
            else -> holder.setText(R.id.alert, item.stationAlert?.alert)
                .setText(R.id.time, item.stationAlert?.alertAt?.formatDate())
                .setGone(R.id.divider, !item.showDivider)
        }
    }
}
