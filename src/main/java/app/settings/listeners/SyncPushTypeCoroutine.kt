/*
 * Saves the filter through the view model's repository, then records its type as the push_type
 * analytics user property; if saving throws, the property is not set.
 */
package app.settings.listeners

import app.bootstrap.Analytics
import scanner.net.FeedFilter
import police.scanner.radio.broadcastify.citizen.ui.settings.SettingsViewModel

suspend fun SettingsViewModel.syncPushType(filter: FeedFilter) {
    repository.saveFilter(
        filter
    )
    Analytics.setUserProperty(
        "push_type",
        filter.type
    )
}
