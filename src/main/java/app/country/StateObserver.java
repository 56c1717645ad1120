/*
 * Turns each Boolean value an observed source emits into a UI change on one of three targets,
 * chosen by selector. Selector 0 sets the country screen's multi-state view to EMPTY for true and
 * CONTENT for false. Selector 1 clears the main activity's busy flag only when the value is false.
 * Any other selector does the same EMPTY/CONTENT switch on the search screen. Each branch casts
 * target to the type it expects, so target and selector must be paired correctly at construction.
 */
package app.country;

import androidx.lifecycle.Observer;

import com.kennyc.view.MultiStateView;

import police.scanner.radio.broadcastify.citizen.databinding.FragmentCountryBinding;
import police.scanner.radio.broadcastify.citizen.databinding.FragmentSearchBinding;
import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity;
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment;

public final class StateObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 and 1 have their own cases, and every other value,
     * negatives included, falls to the search branch.
     */
    public final int selector;
    public final Object target;

    public StateObserver(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                CountryFragment countryFragment = (CountryFragment) target;
                // Unboxing throws NullPointerException if a null value is delivered.
                Boolean empty = (Boolean) value;
                if (empty.booleanValue()) {
                    // If either the binding or its multiStateView is null, the update is skipped
                    // without error.
                    FragmentCountryBinding fragmentCountryBinding = (FragmentCountryBinding) countryFragment.binding;
                    MultiStateView multiStateView = fragmentCountryBinding != null ? fragmentCountryBinding.multiStateView : null;
                    if (multiStateView != null) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        return;
                    }
                    return;
                }
                FragmentCountryBinding fragmentCountryBinding2 = (FragmentCountryBinding) countryFragment.binding;
                MultiStateView multiStateView2 = fragmentCountryBinding2 != null ? fragmentCountryBinding2.multiStateView : null;
                if (multiStateView2 != null) {
                    multiStateView2.setViewState(MultiStateView.ViewState.CONTENT);
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                Boolean busy = (Boolean) value;
                // A true value does nothing here, so this branch never turns the busy state on; it
                // only calls setBusy(false).
                if (busy.booleanValue()) {
                    return;
                }
                mainActivity.setBusy(false);
                return;
            default:
                // Reached for every selector other than 0 or 1, so in that case target must be a
                // SearchFragment or the cast throws.
                SearchFragment searchFragment = (SearchFragment) target;
                if (((Boolean) value).booleanValue()) {
                    FragmentSearchBinding fragmentSearchBinding = (FragmentSearchBinding) searchFragment.binding;
                    MultiStateView multiStateView3 = fragmentSearchBinding != null ? fragmentSearchBinding.multiStateView : null;
                    if (multiStateView3 != null) {
                        multiStateView3.setViewState(MultiStateView.ViewState.EMPTY);
                        return;
                    }
                    return;
                }
                FragmentSearchBinding fragmentSearchBinding2 = (FragmentSearchBinding) searchFragment.binding;
                MultiStateView multiStateView4 = fragmentSearchBinding2 != null ? fragmentSearchBinding2.multiStateView : null;
                if (multiStateView4 != null) {
                    multiStateView4.setViewState(MultiStateView.ViewState.CONTENT);
                    return;
                }
                return;
        }
    }
}
