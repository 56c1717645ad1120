/*
 * Adapts one wrapped object to five unrelated callback interfaces, each method casting wrapped to
 * the one type it serves and passing the call on. An instance therefore works only through the
 * interface that matches what it was built with, and the other methods fail with
 * ClassCastException. The consumer path differs from the rest because it first gathers event names
 * from a fetch response and then registers them with the wrapped manager.
 */
package app.callbacks

import android.os.Bundle
import android.text.TextUtils
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.consent.ConsentRegistry
import app.consent.ConsentResponse
import app.fetch.FetchResponse
import app.messaging.EventTriggerManager
import app.messaging.Logger2
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.I_2
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import util.functional.Consumer
import java.util.HashSet

/**
 * Callback adapter that forwards each interface call to the object it was
 * created with.
 */
class DelegatingCallback(
    val wrapped: Any
) : ConsentRegistry.ResponseListener,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    I_2.c_2,
    ComponentFactory,
    Consumer<Any> {

    override fun onConsentResponse(
        response: ConsentResponse
    ) {
        GdprHelper.handleConsentResponse(wrapped as ConsentRequest, response)
    }

    override fun createAdaptiveTrackSelection(
        definition: ExoTrackSelection.Definition
    ): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(wrapped as RandomTrackSelection.Factory, definition)
    }

    override fun accept(
        value: Any
    ) {
        // Both casts fail with ClassCastException if the wrapper or the value has another type.
        val manager = wrapped as EventTriggerManager
        val response = value as FetchResponse
        // A set, so a name used by several triggers or campaigns is registered only once; empty
        // names are skipped.
        val eventNames = HashSet<String>()
        for (campaign in response.campaigns()) {
            for (trigger in campaign.triggers()) {
                if (!TextUtils.isEmpty(trigger.event().name())) {
                    eventNames.add(trigger.event().name())
                }
            }
        }
        // More than 50 events is only logged, the set is passed on whole
        if (eventNames.size > 50) {
            Logger2.logInfo()
        }
        eventNames.toString()
        Logger2.logDebug()
        // The registrar receives the full set even when the size check above has logged.
        manager.registrar.registerEvents(eventNames)
    }

    override fun d(
        bundle: Bundle?, error: FacebookException?
    ) {
        val fragment = wrapped as FacebookDialogFragment
        // The bundle and error reach the fragment unchanged, and either may be null.
        fragment.e(bundle, error)
    }

    override fun register(
        container: ComponentContainer
    ): Any {
        return FirebaseInAppMessagingRegistrar.a(wrapped as FirebaseInAppMessagingRegistrar, container)
    }
}
