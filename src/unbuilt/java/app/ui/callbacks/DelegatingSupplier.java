/*
 * Supplies a value chosen by kind: 0 and 1 build a view-model factory for the alerts or favorites
 * fragment, 2 passes the target to Ld.a, and any other kind passes it to Tc.e.
 */
package app.ui.callbacks;

import app.ext.FragmentExtKt;

import com.inmobi.media.Ld;
import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.alerts.AlertsFragment;
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment;

public final class DelegatingSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DelegatingSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target must have the type its kind expects, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return FragmentExtKt.createViewModelFactory((AlertsFragment) this.target);
            case 1:
                return FragmentExtKt.createViewModelFactory((FavoritesFragment) this.target);
            case 2:
                return Ld.a((Ld) this.target);
            default:
                return Tc.e((Tc) this.target);
        }
    }
}
