package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class LifecycleRequestManager {
    @NonNull
    public final RequestManagerProvider.Factory treeNode;
    /**
     * Keyed by Lifecycle. LifecycleRemovalListener removes entries on destroy. A plain HashMap
     * with no locking.
     */
    public final HashMap requestManagers = new HashMap<>();

    public LifecycleRequestManager(@NonNull RequestManagerProvider.Factory treeNode) {
        this.treeNode = treeNode;
    }

    public final class NoOpRequestHandlerHolder implements RequestHandler {}
}
