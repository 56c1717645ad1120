package app.ui.callbacks

import android.graphics.RectF
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import app.support.ThresholdOrSdkMapper
import com.google.android.material.shape.b_2
import police.scanner.radio.broadcastify.citizen.R
import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment
import util.functional.Predicate2

/**
 * One class serves several callback interfaces; delegate is cast to whatever the invoked interface
 * needs, so a mismatched delegate throws ClassCastException.
 */
class DelegatingListener(val delegate: Any, val type: Int) : ListenerSet.Event<Any>, Toolbar.OnMenuItemClickListener, Predicate2<Any>, b_2.b_3 {
    override fun invoke(listener: Any) {
        // type 1 forwards to SimpleBasePlayer; any other value goes to DefaultAnalyticsCollector.
        when (type) {
            1 -> SimpleBasePlayer.x(delegate as SimpleBasePlayer.State, listener as Player.Listener)
            else -> DefaultAnalyticsCollector.R(delegate as AnalyticsListener.EventTime, listener as AnalyticsListener)
        }
    }

    override fun onMenuItemClick(it: MenuItem): Boolean {
        // Only the delete item is consumed; other items return false so they can be handled
        // elsewhere.
        val fragment: BaseFragment<*> = delegate as AlertsFragment
        if (it.getItemId() == R.id.menu_delete) {
            fragment.onMenuAction()
            return true
        }
        return false
    }

    override fun test(it: Any): Boolean {
        // The delegate's result must be a Boolean or the cast throws.
        return (delegate as ThresholdOrSdkMapper).invoke(it) as Boolean
    }

    override fun a(corner: b3.c_2): b3.c_2 {
        val bounds = delegate as RectF
        // A corner that is already h_2 is returned unchanged.
        return when (corner) {
            is b3.h_2 -> corner
            else -> {
                // Turns an absolute size into a fraction of the smaller side, e.g. 12 on a 100x48
                // rect gives 0.25.
                val cornerSize = corner.a(bounds) / minOf(bounds.width(), bounds.height())
                b3.h_2(cornerSize)
            }
        }
    }
}
