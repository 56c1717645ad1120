/*
 * One Function0 class that does one of three supply jobs, selected by type. Target is cast to the
 * class that each job needs.
 */
package app.player.observers;

import android.content.Context;

import app.ext.FragmentExtKt;

import com.inmobi.media.q_2;
import com.inmobi.media.xj;

import kotlin.jvm.functions.Function0;

import police.scanner.radio.broadcastify.citizen.ui.player.MiniPlayerFragment;

public final class PlayerSupplier implements Function0 {
    // Selects which supplier runs in invoke().
    public final int type;
    public final Object target;

    public PlayerSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Type 0 builds a view-model factory for a MiniPlayerFragment, and type 1 passes a Context
        // to q_2.a. Every other type value falls through to xj.s, so target must be an xj there.
        switch (this.type) {
            case 0:
                return FragmentExtKt.createViewModelFactory((MiniPlayerFragment) this.target);
            case 1:
                return q_2.a((Context) this.target);
            default:
                return xj.s((xj) this.target);
        }
    }
}
