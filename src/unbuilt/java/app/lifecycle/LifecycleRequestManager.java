/*
 * Holds a factory and a map keyed by Lifecycle, from which LifecycleRemovalListener deletes
 * entries when a lifecycle is destroyed.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class LifecycleRequestManager {
    @NonNull
    public final RequestManagerProvider.Factory factory;
    public final HashMap requestManagers = new HashMap<>();

    public LifecycleRequestManager(@NonNull RequestManagerProvider.Factory factory) {
        this.factory = factory;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to its enclosing
     * LifecycleRequestManager.
     */
    public final class NoOpRequestHandlerHolder implements RequestHandler {}
}
