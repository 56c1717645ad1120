/*
 * Turns ISO offset date-time text into display strings or a LocalDate. Each helper parses the same
 * way, with the system default zone given to the formatter, and returns null instead of throwing
 * when parsing or formatting fails.
 */
package app.ui.callbacks

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun String.formatDate(): String? {
    return try {
        val parsed = ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault()))
        // Uses a 12-hour clock with an AM/PM marker, so a time of 14:05 prints as 02:05PM.
        val formatterWithMinutes = DateTimeFormatter.ofPattern("yyyy/MM/dd hh:mma")
        formatterWithMinutes.format(parsed)
    } catch (e: Exception) {
        null
    }
}

fun String.formatTime(): String? {
    return try {
        val parsed = ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault()))
        val formatterWithMinutesAm = DateTimeFormatter.ofPattern("hh:mma")
        formatterWithMinutesAm.format(parsed)
    } catch (e: Exception) {
        null
    }
}

fun String.parseDate(): LocalDate? {
    return try {
        // Keeps only the calendar date of the parsed value and drops the time and zone.
        ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault())).toLocalDate()
    } catch (e: Exception) {
        null
    }
}
