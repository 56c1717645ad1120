/*
 * Supplies a value through a no-argument function, chosen by selector. Selectors 0 to 2 build a
 * view-model factory for the filter-location, intro or player fragment held as target. Any other
 * selector returns cm.c applied to the target.
 */
package app.country;

import com.inmobi.media.cm;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;

import police.scanner.radio.broadcastify.citizen.ui.country.FilterLocationFragment;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class PlayerProviderFunction implements Function0 {
    public final int selector;
    public final Object target;

    public PlayerProviderFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return FragmentExtKt.createViewModelFactory((FilterLocationFragment) this.target);
            case 1:
                return FragmentExtKt.createViewModelFactory((IntroBFragment) this.target);
            case 2:
                return FragmentExtKt.createViewModelFactory((PlayerFragment) this.target);
            default:
                // Catches every selector below 0 or above 2, so target must then be a cm or the
                // cast throws ClassCastException.
                return cm.c((cm) this.target);
        }
    }
}
