/*
 * Builds a value on demand from the captured target, chosen by kind: 0 yields the view-model
 * factory for an IntroBFragment, 1 for a PlayerFragment, and any other kind passes the target to
 * cm.n. The target must match its kind's type, or the cast throws ClassCastException.
 */
package app.intro;

import com.inmobi.media.cm;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFragment;
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment;

public final class PairSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public PairSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FragmentExtKt.createViewModelFactory((IntroBFragment) target);
            case 1:
                return FragmentExtKt.createViewModelFactory((PlayerFragment) target);
            default:
                return cm.n((cm) target);
        }
    }
}
