package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import com.inmobi.media.Lf;
import com.inmobi.media.pi;
import com.inmobi.media.v7_2;

import kotlin.jvm.functions.Function1;

/**
 * first pairs with the call argument: NavDeepLink with a String for kind 0, Lf with a pi
 * for every other kind.
 */
public final class q_2 implements Function1 {
    public final Object first;
    // Selects which of the merged functions invoke() runs.
    public final int kind;

    public q_2(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NavDestinationImpl.c((NavDeepLink) this.first, (String) obj);
            default:
                return v7_2.a((Lf) this.first, (pi) obj);
        }
    }
}
