/*
 * Lazily supplies one of several values, chosen by an integer kind fixed at construction, and
 * casts the stored target to whatever type that kind needs. Kind 0 builds the view model factory
 * for the nearby screen. Kinds 1, 2 and 3 each pass the target to their own call, and all
 * remaining kinds use a fourth call.
 */
package app.scanner.glue;

import androidx.navigation.NavDeepLink;
import androidx.navigation.internal.NavDestinationImpl;

import com.inmobi.media.Mc;
import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

public final class DelegatingFunction implements Function0 {
    public final int kind;
    public final Object target;

    public DelegatingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return FragmentExtKt.createViewModelFactory((NearbyFragment) this.target);
        }
        if (kind == 1) {
            return NavDeepLink.a((NavDeepLink) this.target);
        }
        if (kind == 2) {
            return NavDestinationImpl.b((String) this.target);
        }
        // Every kind other than 0 to 3, negatives included, goes here, so only kind 3 reaches the
        // last return.
        if (kind != 3) {
            return Tc.d((Tc) this.target);
        }
        return Mc.a((Mc) this.target);
    }
}
