package app.startup

import E3.e_2
import E3.w_2
import E3.x_2
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import androidx.appcompat.widget.Toolbar
import app.flow.FlowSource
import app.support.OrderEventFlowMapper
import app.task.TaskRunner
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment
import util.functional.Function

/**
 * Each callback casts target to the one type it needs. A target of another type fails with
 * ClassCastException only when that callback fires.
 */
class ListenerAdapter(
    val target: Any?
) : e_2<Any>,
    Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<Any?>,
    Function<Any, Any>,
    OnFailureListener {

    override fun a(componentContainer: x_2): Any {
        return RemoteConfigRegistrar.a(
            target as w_2,
            componentContainer
        )
    }

    override fun apply(value: Any): Any {
        return (target as OrderEventFlowMapper).invoke(value) as FlowSource
    }

    override fun onFailure(exception: Exception) {
        val listener = target as TaskRunner.Callback
        listener.onError(exception)
        // onError runs before onComplete, so the callback sees the error first.
        listener.onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ActivityResultCallerKt.b(
            result,
            target as (Any?) -> Unit
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as FilterLocationFragment
        // Only this item is handled. It clears both location values and closes the fragment.
        // Returning false leaves other items to other handlers.
        if (item.itemId == 2131296343) {
            fragment.getFilterViewModel().setLocation(null, null)
            fragment.dismiss()
            return true
        }
        return false
    }
}
