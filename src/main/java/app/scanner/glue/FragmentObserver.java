package app.scanner.glue;

import androidx.lifecycle.Observer;

import java.util.concurrent.TimeUnit;

import app.data.LatLng;
import app.util.handlers.LocationModel;
import kotlin.Triple;
import police.scanner.radio.broadcastify.citizen.location.LocationStatus;
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

/**
 * Kind 0 expects a NearbyFragment and a Triple. A mismatched pair throws ClassCastException.
 */
public final class FragmentObserver implements Observer {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                NearbyFragment nearbyFragment = (NearbyFragment) this.fragment;
                Triple triple = (Triple) obj;
                boolean booleanValue = ((Boolean) triple.getFirst()).booleanValue();
                LocationStatus locationStatus = (LocationStatus) triple.getSecond();
                LocationModel locationModel = (LocationModel) triple.getThird();
                // The order of checks matters. A missing permission wins over any location status,
                // and an active status wins over a cached location model.
                if (!booleanValue) {
                    nearbyFragment.showState(LocationState.NO_LOCATION_PERMISSION);
                    return;
                } else if (locationStatus instanceof LocationStatus.Active) {
                    nearbyFragment.showState(LocationState.CONTENT);
                    // Stations reload only if more than 5 seconds (5000 ms) have passed since the
                    // last location update. A fresh fix is therefore not followed by a second
                    // load.
                    if (System.currentTimeMillis() - nearbyFragment.lastLocationTime > TimeUnit.SECONDS.toMillis(5)) {
                        nearbyFragment.loadStations(true);
                        return;
                    }
                    return;
                } else if (locationModel != null) {
                    nearbyFragment.getNearbyViewModel().updateLocation(new LatLng(locationModel.getLatitude(), locationModel.getLongitude()));
                    // Stamping the time here lets the Active branch skip a reload during the next
                    // 5 seconds.
                    nearbyFragment.lastLocationTime = System.currentTimeMillis();
                    return;
                } else {
                    nearbyFragment.showState(LocationState.GPS_DISABLED);
                    nearbyFragment.gpsDisabled = true;
                    return;
                }
        }
    }
}
