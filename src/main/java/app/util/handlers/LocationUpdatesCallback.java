/*
 * Logs under the owner's tag that a FusedLocationProvider updates request succeeded; the Void
 * result is cast but ignored, and Unit is returned to the Kotlin caller.
 */
package app.util.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.AppLog;
import police.scanner.radio.broadcastify.citizen.location.LocationLiveData;

public final class LocationUpdatesCallback implements Function1 {
    public final LocationLiveData owner;

    public LocationUpdatesCallback(LocationLiveData owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Void result = (Void) value;
        AppLog.tagged(this.owner.tag).log("FusedLocationProvider updates request successful");
        return Unit.INSTANCE;
    }
}
