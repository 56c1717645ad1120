/*
 * Routes one Kotlin callback to one of two roles chosen by mode, with target cast to match. Mode 0
 * takes the last known Location, logs it and stores it in the LocationLiveData owner when present.
 * Any other mode takes a permission flag for an AllViewModel, starts a loading coroutine in the
 * view-model scope when granted, and returns a LiveData switch-mapped over the repository preload.
 */
package app.util.handlers;

import android.location.Location;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.scanner.glue.AllItemsCoroutineKt;
import app.scanner.glue.AllItemsLambda;
import logging.AppLog;
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData;
import police.scanner.radio.broadcastify.citizen.ui.browse.AllViewModel;

public final class ResultHandler implements Function1 {
    public final int mode;
    public final Object target;

    /**
     * Argument order is target then mode; target's runtime type must fit mode or invoke throws
     * ClassCastException.
     */
    public ResultHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                LocationLiveData owner = (LocationLiveData) this.target;
                Location lastLocation = (Location) value;

                AppLog.tagged(owner.tag).log("FusedLocationProvider lastLocation: " + lastLocation);

                if (lastLocation != null) {
                    AppLog.tagged(owner.tag).log(
                            "Setting location from FusedLocationProvider: " +
                            "lat=" + lastLocation.getLatitude() +
                            ", lng=" + lastLocation.getLongitude() +
                            ", accuracy=" + lastLocation.getAccuracy() +
                            ", provider=" + lastLocation.getProvider());
                    owner.setLocation(lastLocation);
                }
                // A null location only logs a warning; setLocation is not called, so the owner is
                // not updated by this call.
                if (lastLocation == null) {
                    AppLog.tagged(owner.tag).warn("Last location from FusedLocationProvider is null");
                }

                return Unit.INSTANCE;

            default:
                AllViewModel viewModel = (AllViewModel) this.target;
                // Unboxing means a null flag throws NullPointerException before any work is done.
                boolean granted = (Boolean) value;

                if (granted) {
                    viewModel.loading.setValue(true);
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> AllItemsCoroutineKt.AllItemsCoroutine(viewModel, granted, continuation));
                }

                // Returned whether or not permission was granted, so the caller gets a LiveData
                // here but Unit from mode 0.
                return Transformations.switchMap(viewModel.repository.getPreload(),
                        (Function1) new AllItemsLambda(0, viewModel));
        }
    }
}
