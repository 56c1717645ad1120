/*
 * Keeps a drawable's visibility flag in step with a running animation and redraws only when that
 * flag changes.
 */
package ui.progress;

import animation.ValueAnimation;

public final class ProgressVisibilityListener implements ValueAnimation.AnimationUpdateListener {
    public final AnimationHost host;

    public ProgressVisibilityListener(AnimationHost animationHost) {
        this.host = animationHost;
    }

    @Override
    public final void onAnimationUpdate() {
        // Visible only while the animation value is exactly at its end.
        boolean visible = host.visibilityAnimation.getValue() == 1.0f;
        // Comparing first avoids invalidating the drawable on every animation frame.
        if (visible != host.visible) {
            host.visible = visible;
            host.drawable.invalidateSelf();
        }
    }
}
