/*
 * Dims the given container to alpha 0.2 as soon as the animation starts; cancel, end and repeat
 * leave the alpha unchanged.
 */
package app.intro

import android.animation.Animator
import android.view.ViewGroup

class FadeAnimatorListener(val container: ViewGroup) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        container.alpha = 0.2f
    }
}
