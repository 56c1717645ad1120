package app.callbacks

import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.analytics.Y_2
import campaigns.CampaignEntry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import consent.ConsentDialog
import consent.FormCallbacks
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import inapp.ImpressionStore
import inapp.MessageLog
import inapp.MessageStreamManager
import logging.AppLog
import operators.CompletableChain
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import proto.CampaignsResult
import push.TokenRegistrar
import reactive.Source
import support.Checks
import transform.Transform
import java.util.HashSet

/**
 * Shared callback; which member is used depends on the object it was created with.
 */
class ConsentCallback(val owner: Any) :
    FormCallbacks.FormLoadedListener,
    OnCompleteListener<String>,
    Transform<Any?, Any?>,
    util.functional.Consumer<Any?> {
    // Clears stored impressions of the campaigns in the fetched result.
    override fun accept(obj: Any?) {
        val host = owner as MessageStreamManager
        val response = obj as CampaignsResult
        val store = host.impressionStore
        // This is a set, so a campaign listed twice is cleared only once.
        val campaignIds = HashSet<String>()
        for (entry in response.messages()) {
            campaignIds.add(
                if (entry.payloadCase() == CampaignEntry.PayloadCase.VANILLA_PAYLOAD) {
                    entry.vanillaPayload().campaignId()
                } else {
                    entry.experimentPayload().campaignId()
                }
            )
        }
        campaignIds.toString()
        MessageLog.debug()
        val stored = store.loadAll()
        val empty = ImpressionStore.EMPTY
        Checks.requireNonNull(empty, "item is null")
        // When nothing is stored, ImpressionStore.EMPTY stands in so the chain still runs to
        // completion.
        val storedOrEmpty = stored.orElse(Source.of(empty))
        // Nothing is cleared until subscribe() starts the chain.
        CompletableChain(storedOrEmpty, Y_2(store, campaignIds)).subscribe()
    }

    override fun apply(rxj: Any?) : Any? {
        val obj = owner as AnalyticsCollector
        val clock =  rxj as Clock
        return ExoPlayer.Builder.r(obj, clock)
    }

    override fun onConsentFormLoaded(form: ConsentDialog) {
        GdprHelper.onFormLoaded(owner as ConsentRequest, form)
    }

    override fun onComplete(event: Task<String>) {
        val thisRef = owner as MainActivity
        // When m() reports failure, the exception is logged and no token is registered. result is
        // read only after a success.
        if (!event.m()) {
            AppLog.error(event.exception, "Failed to get firebase token.")
            return
        }
        val token: String = event.result
        TokenRegistrar.register(thisRef, token)
    }
}
