/*
 * Supplies a value with no arguments, chosen by kind: 0 delegates to NavBackStackEntryImpl.c(), 1
 * to Hc.b(), and every other value, including negatives, to s6_2.f().
 */
package androidx.navigation.internal;

import com.inmobi.media.Hc;
import com.inmobi.media.s6_2;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    // Selects which of the merged suppliers invoke() runs.
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NavBackStackEntryImpl.c();
            case 1:
                return Hc.b();
            default:
                return s6_2.f();
        }
    }
}
