/*
 * Fetches nearby stations for the model's location. With no location it only clears isLoading and
 * does not fetch.
 */
package app.scanner.glue

import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel

internal suspend fun NearbyLoadCoroutine(model: NearbyViewModel) {
  val location = model.location
  if (location != null) model.repository.fetchNearbyStations(location) else model.isLoading.value = false
}
