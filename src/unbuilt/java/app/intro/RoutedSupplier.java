/*
 * When invoked, dispatches on kind over five branches, casting target to the type that branch
 * needs.
 */
package app.intro;

import com.inmobi.media.cm;
import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function0;

import app.ext.ActivityExtKt;
import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment;
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

/**
 * Supplier whose result depends on {@link #kind}; {@link #target} is the captured receiver.
 */
public final class RoutedSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public RoutedSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 build fragment view-model factories for IntroBFragment and PlayerFragment,
        // and 1 builds the activity one for MainActivity. Kind 3 returns cm.j of the target, and
        // anything else, such as 4 or -1, returns l1_2.e of it. A mismatched target throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return FragmentExtKt.createViewModelFactory((IntroBFragment) target);
            case 1:
                return ActivityExtKt.createViewModelFactory((MainActivity) target);
            case 2:
                return FragmentExtKt.createViewModelFactory((PlayerFragment) target);
            case 3:
                return cm.j((cm) target);
            default:
                return l1_2.e((l1_2) target);
        }
    }
}
