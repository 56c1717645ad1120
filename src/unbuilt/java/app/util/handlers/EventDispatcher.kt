package app.util.handlers

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.google.android.gms.tasks.OnFailureListener
import logging.AppLog
import util.functional.Function
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData

class EventDispatcher(val host: Any?, val kind: Int) :
    ListenerSet.Event<Any>,
    Function<Any, Any?>,
    OnFailureListener
{
    // Only the mapper's result is returned; kind plays no part here.
    override fun apply(event: Any): Any? {
        val mapper = host as androidx.navigation.internal.g
        return mapper.invoke(event)
    }

    override fun invoke(event: Any?) {
        // Kind 1 dispatches to the player state; every other kind dispatches to the analytics
        // listener.
        when (kind) {
            1 -> SimpleBasePlayer.i(host as SimpleBasePlayer.State, event as Player.Listener)
            else -> DefaultAnalyticsCollector.d(host as AnalyticsListener.EventTime, event as AnalyticsListener)
        }
    }

    override fun onFailure(e: Exception) {
        val liveData = host as LocationLiveData
        // Only logged; the live data keeps whatever location it had.
        AppLog.tag(liveData.tag).error(e, "Failed to request FusedLocationProvider updates")
    }
}
