/*
 * Bundles four callbacks that each cast the shared host to a different type. County clicks select
 * a location on a FilterLocationFragment, and a pull-to-refresh asks an AllFragment's view model
 * to reload. A completed settings task posts its success flag to a MainViewModel, and a failed
 * settings check is resolved through a LocationSettingsChecker's activity. Only the interface
 * matching the host's real type may be used, since each method casts without checking.
 */
package app.util.handlers

import android.app.Activity
import android.content.IntentSender
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import logging.AppLog
import police.scanner.radio.broadcastify.citizen.data.County
import police.scanner.radio.broadcastify.citizen.data.State
import police.scanner.radio.broadcastify.citizen.ui.browse.AllFragment
import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment
import police.scanner.radio.broadcastify.citizen.ui.main.MainViewModel

class FilterLocationCallback(val host: Any?) :
    OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    OnCompleteListener<Any?>,
    OnFailureListener
{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment = host as FilterLocationFragment
        val county = adapter.data[position] as County

        // With no state chosen yet, the first row of the state adapter is used instead, which
        // throws if that list is empty.
        var state = fragment.viewModel.selectedState
        if (state == null) {
            state = fragment.stateAdapter.data[0] as State
        }
        fragment.viewModel.selectLocation(state, county)
    }

    override fun onRefresh() {
        val viewModel = (host as AllFragment).viewModel
        // A refresh is only requested when loading is not true, so a pull during a running load is
        // dropped; a null loading value counts as not loading.
        if (viewModel.loading.value == true) return
        viewModel.refreshRequest.value = true
    }

    override fun onComplete(task: Task<Any?>) {
        val viewModel = host as MainViewModel
        // postValue lets the task complete on any thread while observers still receive the flag on
        // the main thread.
        viewModel.locationSettingsSucceeded.postValue(task.isSuccessful)
    }

    override fun onFailure(e: Exception) {
        val checker = host as LocationSettingsChecker
        val statusCode = (e as ApiException).status.statusCode
        // Only the two codes below are handled; any other status code is ignored.
        when (statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                val resolvable = e as? ResolvableApiException
                if (resolvable != null) {
                    val activity = checker.context as Activity
                    // Shows the system dialog for changing location settings; 10101 is the request
                    // code the activity receives with the result.
                    resolvable.status.startResolutionForResult(activity, 10101)
                }
            } catch (sendIntentException: IntentSender.SendIntentException) {
                AppLog.error("PendingIntent unable to execute request.")
            }

            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                val message =
                    "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                AppLog.info(message)
            }
        }
    }
}
