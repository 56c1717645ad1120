/*
 * Supplies a value through a no-argument function, chosen by selector. Selectors 0 to 2 build a
 * view-model factory for the country, mini player or search fragment held as target. Any other
 * selector returns xj.c applied to the target.
 */
package app.country;

import com.inmobi.media.xj;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;

import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment;
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment;

public final class ProviderFunction implements Function0 {
    public final int selector;
    public final Object target;

    public ProviderFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return FragmentExtKt.createViewModelFactory((CountryFragment) this.target);
            case 1:
                return FragmentExtKt.createViewModelFactory((MiniPlayerFragment) this.target);
            case 2:
                return FragmentExtKt.createViewModelFactory((SearchFragment) this.target);
            default:
                // Catches every selector outside 0 to 2, so target must then be an xj or the cast
                // throws.
                return xj.c((xj) this.target);
        }
    }
}
