/*
 * Applies a one-argument function chosen by kind: 0 passes a NavOptionsBuilder to
 * NavControllerImpl.l, and any other kind passes a J2_2 to Sh.a, so the argument's type must match
 * the kind.
 */
package androidx.navigation.internal;

import androidx.navigation.NavOptionsBuilder;

import com.inmobi.media.J2_2;
import com.inmobi.media.Sh;

import kotlin.jvm.functions.Function1;

public final class k_2 implements Function1 {
    // Selects which of the merged functions invoke() runs.
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NavControllerImpl.l((NavOptionsBuilder) obj);
            default:
                return Sh.a((J2_2) obj);
        }
    }
}
