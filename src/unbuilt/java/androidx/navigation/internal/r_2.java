package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import com.inmobi.media.Xf;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public final class r_2 implements Function1 {
    // Selects which of the merged functions invoke() runs.
    public final int a;

    public r_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 takes a NavDestination and any other kind a WeakReference; a mismatched argument
        // throws at the cast.
        switch (this.a) {
            case 0:
                return NavGraphImpl.a((NavDestination) obj);
            default:
                return Xf.a((WeakReference) obj);
        }
    }
}
