/*
 * An observer that kind splits between two screens. For the nearby screen it maps a (permission,
 * location status, location model) triple to one screen state, reloading stations or pushing the
 * cached position into the view model. The fragment's lastLocationTime, also stamped by
 * NearbyLocationAndPlayerTimeObserver, gates those reloads. For the intro premium screen it reacts
 * to an entitled PremiumState by logging, storing the premium flag, notifying the app and the
 * event bus, and ending onboarding if the screen is resumed.
 */
package app.scanner.glue;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.concurrent.TimeUnit;

import app.billing.PremiumState;
import app.bootstrap.AppContextHolder;
import app.bootstrap.Analytics;
import app.data.LatLng;
import app.events.OnboardingEvent;
import app.events.PremiumChangedEvent;
import app.settings.AppSettings;
import app.support.EventBus;
import app.util.handlers.LocationModel;
import kotlin.Triple;
import police.scanner.radio.broadcastify.citizen.ScannerApp;
import police.scanner.radio.broadcastify.citizen.location.LocationStatus;
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment;

/**
 * One observer serves two screens, chosen by kind. Kind 0 expects a NearbyFragment and a Triple.
 * Any other kind expects an IntroBPremiumFragment and a PremiumState. A mismatched pair throws
 * ClassCastException.
 */
public final class NearbyStateAndIntroPremiumObserver implements Observer {
    public final int kind;
    public final BaseFragment fragment;

    /**
     * The argument order is fragment then kind, unlike NearbyLocationAndPlayerTimeObserver, which
     * takes kind first.
     */
    public NearbyStateAndIntroPremiumObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                NearbyFragment nearbyFragment = (NearbyFragment) this.fragment;
                Triple triple = (Triple) obj;
                // A null triple or a null first element throws NullPointerException here.
                boolean hasPermission = ((Boolean) triple.getFirst()).booleanValue();
                LocationStatus locationStatus = (LocationStatus) triple.getSecond();
                LocationModel locationModel = (LocationModel) triple.getThird();
                // The order of checks matters. A missing permission wins over any location status,
                // and an active status wins over a cached location model.
                if (!hasPermission) {
                    nearbyFragment.showState(LocationState.NO_LOCATION_PERMISSION);
                    return;
                } else if (locationStatus instanceof LocationStatus.Active) {
                    nearbyFragment.showState(LocationState.CONTENT);
                    // Stations reload only if more than 5 seconds (5000 ms) have passed since the
                    // last location update. A fresh fix is therefore not followed by a second
                    // load.
                    if (System.currentTimeMillis() - nearbyFragment.lastLocationTime > TimeUnit.SECONDS.toMillis(5)) {
                        // Example: a fix stamped at 10,000 ms and an Active status at 13,000 ms
                        // differ by 3,000 ms, not over 5,000, so nothing reloads; at 16,000 ms the
                        // stations reload.
                        nearbyFragment.loadStations(true);
                        return;
                    }
                    return;
                } else if (locationModel != null) {
                    // Without an Active status but with a known model, the shown state is left as
                    // it was; only the view model's location changes.
                    nearbyFragment.getNearbyViewModel().updateLocation(new LatLng(locationModel.getLatitude(), locationModel.getLongitude()));
                    // Stamping the time here lets the Active branch skip a reload during the next
                    // 5 seconds.
                    nearbyFragment.lastLocationTime = System.currentTimeMillis();
                    return;
                } else {
                    // Reached with permission granted, no Active status and no location model.
                    nearbyFragment.showState(LocationState.GPS_DISABLED);
                    // gpsDisabled stays true from here; this observer never resets it.
                    nearbyFragment.gpsDisabled = true;
                    return;
                }
            default:
                // A fragment that is not an IntroBPremiumFragment throws ClassCastException here,
                // before the value is checked.
                IntroBPremiumFragment introBPremiumFragment = (IntroBPremiumFragment) this.fragment;
                PremiumState premiumState = (PremiumState) obj;
                // A null state counts as not purchased.
                if (premiumState != null && premiumState.getEntitled()) {
                    Analytics analytics = Analytics.INSTANCE;
                    // The tutorial event is logged on every purchased emission, even when premium
                    // was already set.
                    Analytics.logEvent("tutorial", "done", null, 0L, null);
                    // The flag, the app refresh and PremiumChangedEvent happen only on the first
                    // switch to premium.
                    if (!AppSettings.isPremium()) {
                        // premium_user is written first, so onPremiumChanged and the event run
                        // after the stored flag is set.
                        AppSettings.putBoolean("premium_user", true);
                        Context appContext = AppContextHolder.getAppContext();
                        // onPremiumChanged is skipped when the application context is not a
                        // ScannerApp.
                        ScannerApp scannerApp = appContext instanceof ScannerApp ? (ScannerApp) appContext : null;
                        if (scannerApp != null) {
                            scannerApp.onPremiumChanged();
                        }
                        // The event is posted even when no ScannerApp was found, and this observer
                        // only ever posts true.
                        EventBus.Companion.getInstance().post(new PremiumChangedEvent(true));
                    }
                    // OnboardingEvent is posted only while the fragment is resumed. A purchase
                    // seen in the background does not advance onboarding.
                    if (introBPremiumFragment.isResumed()) {
                        EventBus.Companion.getInstance().post(new OnboardingEvent());
                        return;
                    }
                    return;
                }
                // A null or non-entitled state does nothing here, so this screen never clears the
                // premium flag, unlike the settings branch of PopularStationsAndPremiumObserver.
                return;
        }
    }
}
