/*
 * Models one row of the alerts list, holding a header text, a station or a station alert, plus a
 * divider flag. The adapter reads itemType to pick the row layout.
 */
package app.ui.callbacks

import com.chad.library.adapter.base.entity.MultiItemEntity
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.data.StationAlert

class AlertSection : MultiItemEntity {
    public val station: Station?
    public val header: String?
    public val stationAlert: StationAlert?

    public val showDivider: Boolean

    // item view type: -99 header row, -97 alert row, -98 station row
    override val itemType: Int get() {
        // The header check comes first, so a section built with both a header and a station alert
        // still reports -99.
        if (header != null) {
            return -99
        }
        if (stationAlert != null) {
            return -97
        }
        return -98
    }

    public constructor(
        station: Station? = null,
        header: String? = null,
        stationAlert: StationAlert? = null,
        showDivider: Boolean = false
    ) {
        this.station = station
        this.header = header
        this.stationAlert = stationAlert
        this.showDivider = showDivider
    }
}
