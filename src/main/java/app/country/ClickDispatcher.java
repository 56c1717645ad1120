/*
 * Runs an action on a view click, chosen by an integer selector fixed at construction: selector 0
 * navigates up from the CountryFragment held as target, and any other selector ignores the click.
 */
package app.country;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ClickDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                // The cast throws ClassCastException if selector 0 was paired with a target that
                // is not a CountryFragment.
                FragmentKt.findNavController((CountryFragment) this.target).navigateUp();
                return;
            default:
                return;
        }
    }
}
