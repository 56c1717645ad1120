/*
 * Handles each Resource delivered for a station fetch. A Success clears loading and sets
 * currentStation to the loaded data. Any other result falls back to the station passed in and
 * leaves loading as it was.
 */
package app.player.observers

import app.common.Resource
import police.scanner.radio.broadcastify.citizen.data.Station
import police.scanner.radio.broadcastify.citizen.ui.player.NowPlayingViewModel

class StationLoadedHandler(
    private val model: NowPlayingViewModel,
    private val station: Station
) : Function1<Any?, Unit> {

    private fun onStationLoaded(resource: Resource<Station>) {
        if (resource is Resource.Success) {
            model.loading.value = false
            model.currentStation.value = resource.data!!
        } else {
            model.currentStation.value = station
        }
    }

    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        onStationLoaded(value as Resource<Station>)
    }
}
