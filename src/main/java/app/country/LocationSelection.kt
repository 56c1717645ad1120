/*
 * An immutable filter value; isFiltered turns true once a state or genre is set, and a county
 * alone never counts.
 */
package app.country

import police.scanner.radio.broadcastify.citizen.data.County
import police.scanner.radio.broadcastify.citizen.data.Genre
import police.scanner.radio.broadcastify.citizen.data.State

/** The country screen's filter: a state with perhaps one of its counties, and a genre. */
data class LocationSelection(val state: State? = null, val county: County? = null, val genre: Genre? = null) {
    val isFiltered: Boolean get() = state != null || genre != null
}
