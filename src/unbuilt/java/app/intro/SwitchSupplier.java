/*
 * Builds a value on demand from the captured target: kind 0 yields the view-model factory for an
 * IntroBFourFragment, and any other kind returns z2_2.a of the target cast to z2_2.
 */
package app.intro;

import com.inmobi.media.z2_2;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBFourFragment;

public final class SwitchSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public SwitchSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FragmentExtKt.createViewModelFactory((IntroBFourFragment) target);
            default:
                return z2_2.a((z2_2) target);
        }
    }
}
