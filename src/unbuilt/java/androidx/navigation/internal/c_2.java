/*
 * Supplies a value without arguments: kind 0 returns NavBackStackEntryImpl.b(), and any other kind
 * value falls through to W9_2.b(), so no kind value is rejected.
 */
package androidx.navigation.internal;

import com.inmobi.media.W9_2;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    // Selects which of the merged suppliers invoke() runs.
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NavBackStackEntryImpl.b();
            default:
                return W9_2.b();
        }
    }
}
