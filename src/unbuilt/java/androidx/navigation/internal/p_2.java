package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import com.inmobi.media.v5_2;

import kotlin.jvm.functions.Function1;

/**
 * first is the fixed first argument and the invoke argument the second: NavDeepLink with
 * String for kind 0, v5_2 with Throwable otherwise.
 */
public final class p_2 implements Function1 {
    public final Object first;
    // Selects which of the merged functions invoke() runs.
    public final int kind;

    public p_2(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return NavDestinationImpl.d((NavDeepLink) this.first, (String) obj);
            default:
                return v5_2.a((v5_2) this.first, (Throwable) obj);
        }
    }
}
