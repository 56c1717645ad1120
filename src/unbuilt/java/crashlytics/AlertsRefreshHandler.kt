package crashlytics

import android.util.Log
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.DeviceEventFlowMapper
import inject.DeferredValue
import inject.ValueProvider
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsViewModel
import rxcore.Source
import util.functional.Function

// Shared callback; the type of target depends on which interface is invoked.
class AlertsRefreshHandler(val target: Any) : DeferredValue.Handler, SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event<Player.Listener>, Function {

    /**
     * Runs when the deferred value loads. target must be a NativeComponentProxy, and the provided
     * value, which may be null, is stored in its componentRef.
     */
    override fun onLoaded(provider: ValueProvider) {
        val cache = target as NativeComponentProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        cache.componentRef.set(provider.get() as NativeComponent?)
    }

    /**
     * target must be a DeviceEventFlowMapper. A null mapper result is passed through as null.
     */
    override fun apply(item: Any): Any? {
        val mapper = target as DeviceEventFlowMapper
        return mapper.invoke(item) as Source?
    }

    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.D(target as SimpleBasePlayer.State, listener)
    }

    /**
     * Only posts a refresh request when the view model is not already loading, so a repeated swipe
     * cannot queue a second load.
     */
    override fun onRefresh() {
        val alertsViewModel = (target as AlertsFragment).viewModelDelegate.value as AlertsViewModel
        val value = alertsViewModel.isLoading.value
        val enabled = true
        if (value == enabled) {
            return
        }
        alertsViewModel.refreshRequest.value = enabled
    }
}
