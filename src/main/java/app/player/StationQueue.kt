/*
 * @Volatile makes each newly assigned list visible to every thread straight away.
 */
package app.player

import police.scanner.radio.broadcastify.citizen.data.Station

object StationQueue {
    /** The stations the playback service can play, queued in this order; the app selects them. */
    @Volatile
    var stations: List<Station> = emptyList()
}
