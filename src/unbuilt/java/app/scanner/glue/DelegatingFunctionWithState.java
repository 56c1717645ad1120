/*
 * Lazily returns one of several values, chosen by an integer kind fixed at construction, and casts
 * the stored target to the type that kind requires. Kind 0 builds the nearby screen's view model
 * factory. Kind 1 works from a ViewModelStoreOwner, kind 2 from a NavDeepLink, and kind 3 from a
 * SavedStateRegistryOwner, while all other kinds take the Md branch.
 */
package app.scanner.glue;

import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavDeepLink;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import com.inmobi.media.Md;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.browse.NearbyFragment;

public final class DelegatingFunctionWithState implements Function0 {
    public final int kind;
    public final Object target;

    public DelegatingFunctionWithState(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return FragmentExtKt.createViewModelFactory((NearbyFragment) this.target);
        }
        if (kind == 1) {
            return SavedStateHandlesProvider.a((ViewModelStoreOwner) this.target);
        }
        if (kind == 2) {
            return NavDeepLink.i((NavDeepLink) this.target);
        }
        // Any kind not handled above except 3, including negative values, goes to this branch.
        if (kind != 3) {
            return Md.a((Md) this.target);
        }
        return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) this.target);
    }
}
