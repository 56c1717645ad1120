/*
 * Serves two unrelated callback roles through one object. As a Supplier it returns the minimum
 * fling velocity of a ViewConfiguration, and as an OnSuccessListener it forwards a location task's
 * result to a LocationUpdatesCallback.
 */
package app.util.handlers;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import police.scanner.radio.broadcastify.citizen.location.LocationLiveData;

/**
 * Target must match the role in use: a ViewConfiguration for get, a LocationUpdatesCallback for
 * onSuccess; any other pairing throws ClassCastException.
 */
public final class LocationUpdatesSuccessListener implements OnSuccessListener, Supplier {
    public final Object target;

    public LocationUpdatesSuccessListener(Object target) {
        this.target = target;
    }

    /**
     * The velocity is in pixels per second, already scaled for the display density of that
     * ViewConfiguration.
     */
    @Override
    public Object get() {
        // The int result is boxed to Integer to satisfy Supplier.
        return ((ViewConfiguration) this.target).getScaledMinimumFlingVelocity();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast comes first, so a wrong target throws before the static read or the callback.
        LocationUpdatesCallback callback = (LocationUpdatesCallback) this.target;

        // Reading the static field makes sure LocationLiveData is initialised
        LocationRequest locationRequest = LocationLiveData.locationRequest;

        // The success value goes to the callback unchanged.
        callback.invoke(result);
    }
}
