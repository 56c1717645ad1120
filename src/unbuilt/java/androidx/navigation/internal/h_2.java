/*
 * Returns NavControllerImpl.m for its argument cast to NavDestination; other non-null types throw
 * ClassCastException.
 */
package androidx.navigation.internal;

import androidx.navigation.NavDestination;

import kotlin.jvm.functions.Function1;

public final class h_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return NavControllerImpl.m((NavDestination) obj);
    }
}
