/*
 * Builds a value on demand from the captured target. Kind 0 yields the view-model factory for an
 * IntroBPremiumFragment, and any other kind casts the target to Uc and returns sj.a of it. A
 * target of the wrong type throws ClassCastException.
 */
package app.intro;

import com.inmobi.media.Uc;
import com.inmobi.media.sj;

import kotlin.jvm.functions.Function0;

import app.ext.FragmentExtKt;
import police.scanner.radio.broadcastify.citizen.ui.intro.IntroBPremiumFragment;

public final class PremiumSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public PremiumSupplier(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FragmentExtKt.createViewModelFactory((IntroBPremiumFragment) target);
            default:
                return sj.a((Uc) target);
        }
    }
}
