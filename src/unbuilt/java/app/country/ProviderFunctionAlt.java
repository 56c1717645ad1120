/*
 * Supplies a value through a no-argument function, chosen by selector. Selector 0 builds a
 * view-model factory for the country fragment and 1 for the search fragment. Selector 2 calls
 * ja_2.a on the target with a fixed string, and any other value returns xj.d.
 */
package app.country;

import com.inmobi.media.ja_2;
import com.inmobi.media.xj;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;

import police.scanner.radio.broadcastify.citizen.ui.country.CountryFragment;
import police.scanner.radio.broadcastify.citizen.ui.search.SearchFragment;

public final class ProviderFunctionAlt implements Function0 {
    public final int selector;
    public final Object target;

    public ProviderFunctionAlt(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return FragmentExtKt.createViewModelFactory((CountryFragment) this.target);
            case 1:
                return FragmentExtKt.createViewModelFactory((SearchFragment) this.target);
            case 2:
                return ja_2.a((ja_2) this.target, "IncompleteLogFinalizer");
            default:
                return xj.d((xj) this.target);
        }
    }
}
