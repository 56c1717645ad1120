package app.util.handlers

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.OnSuccessListener
import cache.CacheEntry
import app.support.RetryLimitFilter
import util.functional.Consumer
import util.functional.Predicate
import listener.ItemClickListener
import sync.Guard
import upload.UploadRunner
import police.scanner.radio.broadcastify.citizen.data.State
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment

/** Generic wrapper for lambda‑to‑interface conversions. */
class CallbackWrapper(val delegate: Any?) :
    OnSuccessListener<Any?>,
    ItemClickListener,
    Predicate<Any>,
    Guard.Block<Any?>,
    Consumer<Any?> {

    /**
     * The delegate must be a LocationSettingsCallback; any other type throws ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        (delegate as LocationSettingsCallback).invoke(result)
    }

    override fun test(obj: Any): Boolean {
        // The delegate's result must be a Boolean, or the cast throws.
        return (delegate as RetryLimitFilter).invoke(obj) as Boolean
    }

    override fun execute(): Any? {
        (delegate as UploadRunner).metricsStore.reset()
        // Only the reset matters; the block always yields null.
        return null
    }

    /** Clears the pending request when it fails. */
    override fun accept(t: Any?) {
        // The argument is ignored; only the entry held by the delegate changes.
        val ce = delegate as CacheEntry
        ce.pendingRequest = null
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val f = delegate as FilterLocationFragment
        val s = adapter.data[position] as State
        // Picking a state from this list sets no county.
        f.viewModel.selectLocation(s, null)
    }
}
