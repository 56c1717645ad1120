package ui.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Overrides no callbacks, so every animator event uses the adapter's empty default.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter
{

    public EmptyAnimatorListener() {
    }

}
