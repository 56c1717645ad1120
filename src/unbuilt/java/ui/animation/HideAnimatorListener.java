package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.progressindicator.a_2;

/**
 * When an animation ends, it passes a stored progress indicator to the static a_2.a. Every other
 * animator event keeps the adapter's empty default.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter
{

    public final a_2 progressIndicator;

    public HideAnimatorListener(a_2 progressIndicator)
    {
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The adapter's default runs first, then the indicator is handed on.
        super.onAnimationEnd(animator);
        a_2.a(progressIndicator);
    }
}
