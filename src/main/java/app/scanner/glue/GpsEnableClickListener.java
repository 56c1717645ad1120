/*
 * Handles a tap on the nearby screen's enable-GPS action: it logs an analytics event and then asks
 * the location view model to prompt for GPS, using the given activity.
 */
package app.scanner.glue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bootstrap.Analytics;
import police.scanner.radio.broadcastify.citizen.location.LocationViewModel;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

public final class GpsEnableClickListener implements View.OnClickListener {
    public final NearbyFragment fragment;
    public final FragmentActivity activity;

    public GpsEnableClickListener(NearbyFragment nearbyFragment, FragmentActivity fragmentActivity) {
        this.fragment = nearbyFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before the request, so the tap is counted even if the prompt does
        // not appear.
        Analytics.logAction(6, "enable_gps_clk", null);
        this.fragment.getLocationViewModel().getClass();
        // The request is made through a static call that takes the activity, so it does not depend
        // on the fragment's own state.
        LocationViewModel.requestEnableGps(this.activity);
    }
}
