/*
 * Starts a consent gathering run from the debug screen whenever a dialog button is pressed,
 * whatever its index. The request is built against the fragment's activity and lists the supplied
 * device id; requireActivity throws if the fragment is no longer attached.
 */
package app.settings.listeners

import android.content.DialogInterface
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import police.scanner.radio.broadcastify.citizen.ui.settings.DebugFragment

class ConsentGatherClickListener(
    val fragment: DebugFragment,
    val deviceId: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ConsentManager(
            fragment.requireActivity()
        ).gather(
            ConsentRequest.Builder(
                fragment.requireActivity()
            ).apply {
                addDeviceIds(
                    setOf(
                        deviceId
                    )
                )
                debugGeography(1)
                // The completion listener is empty, so nothing here reacts when gathering ends.
                withConsentGatheringCompleteListener({})
            }.build()
        )
    }
}
