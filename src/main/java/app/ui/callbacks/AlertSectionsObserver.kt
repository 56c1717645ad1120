/*
 * Turns a filtered station list into the flat row list of the alerts screen: a day header whenever
 * the header text changes, one row per station, then one row for each extra alert of that station.
 * A null list leaves the adapter untouched, and types other than 0 do nothing.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.bootstrap.AppContextHolder
import org.threeten.bp.LocalDate
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment

/**
 * type 0 rebuilds the AlertsFragment sections.
 */
class AlertSectionsObserver(val delegate: BaseFragment<*>, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                val fragment = delegate as AlertsFragment
                val filteredAlerts: List<Station>? = data as List<Station>?
                if (filteredAlerts != null) {
                    val adapter = fragment.adapter
                    val sections = ArrayList<AlertSection>()
                    val context = AppContextHolder.appContext
                    var lastHeader: String? = null
                    for (station in filteredAlerts) {
                        // header chosen by the day of the station's alert
                        val alertDate = station.alertTime()?.parseDate()
                        // The gap is counted in epoch days, so an alert two days before today
                        // gives 2 and the earlier header. A station whose alertTime or parsed date
                        // is null gets the earlier header too.
                        val header = if (alertDate != null) {
                            val today = LocalDate.now()
                            if (today.isEqual(alertDate)) {
                                context.getString(R.string.alerts_today)
                            } else if (today.toEpochDay() - alertDate.toEpochDay() <= 1L) {
                                // Covers a one-day gap; a date after today gives a negative gap
                                // and also lands here.
                                context.getString(R.string.alerts_yesterday)
                            } else {
                                context.getString(R.string.alerts_earlier)
                            }
                        } else {
                            context.getString(R.string.alerts_earlier)
                        }
                        // Headers are added only when they change, so input not grouped by day
                        // repeats headers.
                        if (header != lastHeader) {
                            sections.add(AlertSection(header = header))
                            lastHeader = header
                        }
                        sections.add(AlertSection(station = station))
                        val alertList = station.alertList
                        if (alertList != null) {
                            // every alert but the first one gets its own row
                            val count = maxOf(0, alertList.size - 1)
                            alertList.takeLast(count).forEachIndexed { index, alert ->
                                val showDivider = index != alertList.size - 2
                                sections.add(AlertSection(station = station, stationAlert = alert, showDivider = showDivider))
                            }
                        }
                    }
                    // setList replaces the whole adapter list, so every change rebuilds all rows.
                    adapter.setList(sections)
                }
            }
        }
    }
}
