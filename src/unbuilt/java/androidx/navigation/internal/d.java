/*
 * Passes its argument, cast to NavBackStackEntry, to NavControllerImpl.d and returns that result.
 */
package androidx.navigation.internal;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

public final class d implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return NavControllerImpl.d((NavBackStackEntry) obj);
    }
}
