package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import com.inmobi.media.Lf;
import com.inmobi.media.pi;
import com.inmobi.media.v7_2;

import kotlin.jvm.functions.Function1;

/**
 * The captured b pairs with the call argument: NavDeepLink with a String for kind 0, Lf with a pi
 * for every other kind.
 */
public final class q_2 implements Function1 {
    public final Object b;
    // Selects which of the merged functions invoke() runs.
    public final int a;

    public q_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavDestinationImpl.c((NavDeepLink) this.b, (String) obj);
            default:
                return v7_2.a((Lf) this.b, (pi) obj);
        }
    }
}
