/*
 * Forwards each lifecycle callback to every tracked Target. The set is backed by a WeakHashMap, so
 * a target referenced nowhere else can drop out without being removed, and each target is held at
 * most once.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import target.Target;
import util.CollectionUtil;

public final class LifecycleListenerSet implements LifecycleListener {
    public final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onStart() {
        for (Target<?> target : CollectionUtil.snapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : CollectionUtil.snapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : CollectionUtil.snapshot(targets)) {
            target.onDestroy();
        }
    }
}
