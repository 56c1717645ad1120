/*
 * Passes LiveData changes to one of four fragment screens; the selector fixed at construction says
 * which fragment type the held BaseFragment is and how the new value is read. Selector 0 copies a
 * Boolean into the country screen's pull-to-refresh spinner, 1 writes a String into the mini
 * player's track text, 2 handles a PremiumState, and any other selector puts the search screen
 * into its loading state on a true Boolean. The three view branches read the fragment's binding
 * field and drop the change when it or the wanted view is null.
 */
package app.country;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.FragmentKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kennyc.view.MultiStateView;

import app.billing.PremiumState;
import app.bootstrap.AppContextHolder;
import app.events.PremiumChangedEvent;
import app.settings.AppSettings;
import app.support.EventBus;

import police.scanner.radio.broadcastify.citizen.ScannerApp;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentCountryBinding;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentMiniPlayerBinding;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSearchBinding;
import police.scanner.radio.broadcastify.citizen.ui.base.BaseFragment;
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment;
import police.scanner.radio.broadcastify.citizen.ui.premium.PremiumFragment;
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment;

/**
 * The selector and fragment must match, and so must the value's type: a mismatched pair fails with
 * ClassCastException on the first change, not at construction.
 */
public final class FragmentObserver implements Observer {
    public final int selector;
    public final BaseFragment fragment;

    public FragmentObserver(BaseFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                CountryFragment countryFragment = (CountryFragment) fragment;
                Boolean refreshing = (Boolean) value;
                FragmentCountryBinding fragmentCountryBinding = (FragmentCountryBinding) countryFragment.binding;
                SwipeRefreshLayout swipeRefreshLayout = fragmentCountryBinding != null ? fragmentCountryBinding.swipeRefreshLayout : null;
                if (swipeRefreshLayout != null) {
                    // The Boolean is unboxed only once the layout exists, so a null value throws
                    // here but is ignored when there is no binding.
                    swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
                    return;
                }
                return;
            case 1:
                MiniPlayerFragment miniPlayerFragment = (MiniPlayerFragment) fragment;
                String track = (String) value;
                FragmentMiniPlayerBinding fragmentMiniPlayerBinding = (FragmentMiniPlayerBinding) miniPlayerFragment.binding;
                TextView textView = fragmentMiniPlayerBinding != null ? fragmentMiniPlayerBinding.trackText : null;
                if (textView != null) {
                    textView.setText(track);
                    return;
                }
                return;
            case 2:
                PremiumFragment premiumFragment = (PremiumFragment) fragment;
                PremiumState premiumState = (PremiumState) value;
                // A null state, or one without entitlement, leaves the premium screen open and
                // records nothing.
                if (premiumState == null || !premiumState.getEntitled()) {
                    return;
                }
                // When AppSettings.isPremium() already reports premium, the flag write, the app
                // callback and the event are all skipped, so they run only for the change from
                // free to premium; the screen still closes below.
                if (!AppSettings.isPremium()) {
                    AppSettings.putBoolean("premium_user", true);
                    Context appContext = AppContextHolder.getAppContext();
                    // onPremiumChanged runs only when the application context is a ScannerApp;
                    // otherwise it is skipped.
                    ScannerApp scannerApp = appContext instanceof ScannerApp ? (ScannerApp) appContext : null;
                    if (scannerApp != null) {
                        scannerApp.onPremiumChanged();
                    }
                    EventBus.Companion.getInstance().post(new PremiumChangedEvent(true));
                }
                // Runs for every entitled state, whether or not premium was newly recorded, so the
                // premium screen closes once entitlement is seen.
                FragmentKt.findNavController(premiumFragment).navigateUp();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) fragment;
                Boolean loading = (Boolean) value;
                // Only true acts; false changes nothing here, so this observer never moves the
                // view out of LOADING. A null value throws NullPointerException on unboxing before
                // the binding is read.
                if (loading.booleanValue()) {
                    FragmentSearchBinding fragmentSearchBinding = (FragmentSearchBinding) searchFragment.binding;
                    MultiStateView multiStateView = fragmentSearchBinding != null ? fragmentSearchBinding.multiStateView : null;
                    if (multiStateView != null) {
                        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
