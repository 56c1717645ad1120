/*
 * Saves the NEARBY feed filter through the view model's repository.
 */
package app.scanner.glue

import scanner.net.FeedFilter
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyViewModel

suspend fun NearbyViewModel.syncPushTypeNearby() {
	repository.saveFilter(FeedFilter.NEARBY)
}
