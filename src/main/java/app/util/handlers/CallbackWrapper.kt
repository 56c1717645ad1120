/*
 * Adapts one untyped delegate to three callback interfaces, casting it on each call to the type
 * that interface needs: a success result goes to a LocationSettingsCallback, a test goes to a
 * RetryLimitFilter, and an item click selects a State in a FilterLocationFragment. A delegate of
 * the wrong type throws ClassCastException.
 */
package app.util.handlers

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.gms.tasks.OnSuccessListener
import app.events.OrderUpdateEvent
import app.support.RetryLimitFilter
import util.functional.Predicate
import police.scanner.radio.broadcastify.citizen.data.State
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment

/** Generic wrapper for lambda‑to‑interface conversions. */
class CallbackWrapper(val delegate: Any?) :
    OnSuccessListener<Any?>,
    OnItemClickListener,
    Predicate<Any> {

    override fun onSuccess(result: Any?) {
        (delegate as LocationSettingsCallback).invoke(result)
    }

    override fun test(event: Any): Boolean {
        // The event must be an OrderUpdateEvent and the filter's result a Boolean, or the casts
        // throw.
        return (delegate as RetryLimitFilter).invoke(event as OrderUpdateEvent) as Boolean
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val fragment = delegate as FilterLocationFragment
        // The clicked row must hold a State, which is selected with null as the second argument.
        val state = adapter.data[position] as State
        fragment.viewModel.selectLocation(state, null)
    }
}
