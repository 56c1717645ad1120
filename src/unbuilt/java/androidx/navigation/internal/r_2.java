/*
 * Maps one argument through a function picked by kind: 0 hands a NavDestination to NavGraphImpl.a,
 * and every other kind hands a WeakReference to Xf.a; a mismatched argument type fails the cast.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import com.inmobi.media.Xf;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class r_2 implements Function1 {
    // Selects which of the merged functions invoke() runs.
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NavGraphImpl.a((NavDestination) obj);
            default:
                return Xf.a((WeakReference) obj);
        }
    }
}
