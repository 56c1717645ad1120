package androidx.navigation.internal;

import androidx.navigation.NavDeepLink;

import com.inmobi.media.v5_2;

import kotlin.jvm.functions.Function1;

/**
 * The captured b is the fixed first argument and the invoke argument the second: NavDeepLink with
 * String for kind 0, v5_2 with Throwable otherwise.
 */
public final class p_2 implements Function1 {
    public final Object b;
    // Selects which of the merged functions invoke() runs.
    public final int a;

    public p_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return NavDestinationImpl.d((NavDeepLink) this.b, (String) obj);
            default:
                return v5_2.a((v5_2) this.b, (Throwable) obj);
        }
    }
}
