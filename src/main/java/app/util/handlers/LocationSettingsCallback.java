/*
 * Adapts a location-settings success to the wrapped ModeFunction: the response argument is cast
 * but not read, and the callback is always invoked with true.
 */
package app.util.handlers;

import com.google.android.gms.location.LocationSettingsResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationSettingsCallback implements Function1 {
    public final ModeFunction callback;

    public LocationSettingsCallback(ModeFunction callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        LocationSettingsResponse settingsResponse = (LocationSettingsResponse) value;
        this.callback.invoke(true);
        return Unit.INSTANCE;
    }
}
